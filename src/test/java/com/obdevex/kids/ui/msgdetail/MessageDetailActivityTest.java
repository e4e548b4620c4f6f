package com.obdevex.kids.ui.msgdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aFenceNoticeShowsItsPlaceTimeAndFence() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        Terminal terminal = new Terminal();
        terminal.terminalid = "86d1e0a7c35b2f41";
        terminal.name = "乐乐";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity_.class)
                .putExtra("terminal", terminal)
                .putExtra("time", "2024-09-02 08:15:30")
                .putExtra("lat", 22.540503)
                .putExtra("lng", 113.934528)
                .putExtra("fencingid", "f1")
                .putExtra("text", "乐乐进入了学校");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity_.class, intent).setup().get();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("乐乐", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("09-02 08:15 22.540503,113.934528", ((TextView) activity.findViewById(R.id.address_tv)).getText().toString());
    }
}
