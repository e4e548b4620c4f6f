package com.obdevex.kids.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.tool.Watches;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aWatchAddedByItsCodeJoinsTheWatchList() throws Exception {
        Watches.login();
        ScanActivity activity = Robolectric.buildActivity(ScanActivity_.class).setup().get();

        activity.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入手表编码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.code_et)).setText("86d1e0a7c35b2f43");
        ((EditText) activity.findViewById(R.id.name_et)).setText("小米");
        ((EditText) activity.findViewById(R.id.relation_et)).setText("爸爸");
        activity.findViewById(R.id.save_btn).performClick();
        Watches.idleUntil(() -> activity.isFinishing());

        assertEquals(HomeActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<Terminal> watches = Watches.load();
        assertEquals(3, watches.size());
        assertEquals("小米", watches.get(2).name);
        assertEquals("86d1e0a7c35b2f43", watches.get(2).terminalid);
        assertEquals(1, watches.get(2).isowner);
    }
}
