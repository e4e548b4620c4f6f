package com.obdevex.kids.ui.fee;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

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
public class FeeActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void showsTheBillAndKeepsTheQueryWay() throws Exception {
        Terminal watch = Watches.login().get(0);
        FeeActivity activity = Watches.open(FeeActivity_.class, watch);
        TextView bill = (TextView) activity.findViewById(R.id.bill_tv);
        Watches.idleUntil(() -> bill.getText().toString().contains("23.50"));
        assertEquals("2024-09-01 10:00 您的话费余额为 23.50 元", bill.getText().toString());

        ((EditText) activity.findViewById(R.id.number_et)).setText("10086");
        ((EditText) activity.findViewById(R.id.cxye_et)).setText("CXYE");
        activity.findViewById(R.id.save_btn).performClick();
        Watches.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        FeeActivity again = Watches.open(FeeActivity_.class, watch);
        EditText cxye = (EditText) again.findViewById(R.id.cxye_et);
        Watches.idleUntil(() -> cxye.length() > 0);
        assertEquals("CXYE", cxye.getText().toString());
        assertEquals("10086", ((EditText) again.findViewById(R.id.number_et)).getText().toString());
    }
}
