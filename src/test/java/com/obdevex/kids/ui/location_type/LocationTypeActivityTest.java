package com.obdevex.kids.ui.location_type;

import static org.junit.Assert.assertEquals;

import android.widget.RadioGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.tool.Watches;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTypeActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void savedModeComesBackInTheWatchList() throws Exception {
        LocationTypeActivity activity = Watches.open(LocationTypeActivity_.class, Watches.login().get(0));
        ((RadioGroup) activity.findViewById(R.id.mode_rg)).check(R.id.mode_10);
        activity.findViewById(R.id.save_btn).performClick();
        Watches.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("2@10", Watches.load().get(0).workmode);
    }
}
