package com.obdevex.kids.ui.wifi;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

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
public class WifiActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void savedWifiComesBack() throws Exception {
        Terminal watch = Watches.login().get(0);
        WifiActivity activity = Watches.open(WifiActivity_.class, watch);
        ((EditText) activity.findViewById(R.id.wifiname_et)).setText("home-5G");
        ((EditText) activity.findViewById(R.id.wifipwd_et)).setText("leer1234");
        activity.findViewById(R.id.save_btn).performClick();
        Watches.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        EditText name = (EditText) Watches.open(WifiActivity_.class, watch).findViewById(R.id.wifiname_et);
        Watches.idleUntil(() -> name.length() > 0);
        assertEquals("home-5G", name.getText().toString());
    }
}
