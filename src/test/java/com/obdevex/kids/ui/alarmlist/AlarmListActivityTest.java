package com.obdevex.kids.ui.alarmlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.obdevex.kids.R;
import com.google.gson.JsonObject;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.tool.Watches;
import com.obdevex.kids.utils.AppDefault;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void savedAlarmsAreListedChangedAndDeleted() throws Exception {
        AlarmListActivity activity = Watches.open(AlarmListActivity_.class, Watches.login().get(0));
        ListView list = (ListView) activity.findViewById(R.id.list);
        add(activity, "起床", "07:00");
        Watches.rows(list, 1);
        add(activity, "午睡", "13:00");
        Watches.rows(list, 2);

        list.performItemClick(null, 1, 1);
        add(activity, "午睡", "13:30");
        Watches.idleUntil(() -> "13:30 午睡 12345".equals(list.getAdapter().getItem(1)));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Watches.confirm();

        assertEquals(Arrays.asList("13:30 午睡 12345"), Watches.rows(list, 1));
    }

    @Test
    public void aWeekThatIsNotANumberIsNotSent() throws Exception {
        AlarmListActivity activity = Watches.open(AlarmListActivity_.class, Watches.login().get(0));
        ((EditText) activity.findViewById(R.id.week_et)).setText("1,3,5");
        add(activity, "起床", "07:00");

        assertTrue(server.store().query(new AppDefault().getUserid(), "alarm", new JsonObject()).isEmpty());
    }

    private static void add(AlarmListActivity activity, String name, String time) {
        ((EditText) activity.findViewById(R.id.name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.time_et)).setText(time);
        activity.findViewById(R.id.save_btn).performClick();
    }
}
