package com.obdevex.kids.ui.volume;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.tool.Watches;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VolumeActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void savedVolumesComeBackInTheWatchList() throws Exception {
        VolumeActivity activity = Watches.open(VolumeActivity_.class, Watches.login().get(0));
        ((SeekBar) activity.findViewById(R.id.ring_sb)).setProgress(5);
        ((SeekBar) activity.findViewById(R.id.call_sb)).setProgress(3);
        activity.findViewById(R.id.save_btn).performClick();
        Watches.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        Terminal watch = Watches.load().get(0);
        assertEquals(5, watch.ring_vol);
        assertEquals(3, watch.call_vol);
    }
}
