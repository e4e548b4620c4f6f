package com.obdevex.kids.ui.groupchatsilent;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.obdevex.kids.R;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.tool.Watches;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SilentListActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void savedPeriodsAreListedAndOneIsDeleted() throws Exception {
        SilentListActivity activity = Watches.open(SilentListActivity_.class, Watches.login().get(0));
        ListView list = (ListView) activity.findViewById(R.id.list);
        add(activity, "08:00", "11:30");
        Watches.rows(list, 1);
        add(activity, "14:00", "16:30");
        assertEquals(Arrays.asList("08:00-11:30 12345", "14:00-16:30 12345"), Watches.rows(list, 2));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Watches.confirm();

        assertEquals(Arrays.asList("14:00-16:30 12345"), Watches.rows(list, 1));
    }

    private static void add(SilentListActivity activity, String begin, String end) {
        ((EditText) activity.findViewById(R.id.begin_et)).setText(begin);
        ((EditText) activity.findViewById(R.id.end_et)).setText(end);
        activity.findViewById(R.id.save_btn).performClick();
    }
}
