package com.obdevex.kids.ui.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aWrongCodeFailsAndTheSentCodeBinds() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity_.class).setup().get();
        TextView message = (TextView) activity.findViewById(R.id.bind_message);
        ((EditText) activity.findViewById(R.id.phone)).setText("13700000002");
        activity.findViewById(R.id.get_code).performClick();
        waitFor(message, "验证码已发送");

        ((EditText) activity.findViewById(R.id.valid_code)).setText("12345");
        activity.findViewById(R.id.bind).performClick();
        waitFor(message, "验证码错误或手机号已被使用，绑定失败");

        JsonObject phone = new JsonObject();
        phone.addProperty("phone", "13700000002");
        String sent = server.store().query("", "validcode", phone).get(0).get("validcode").getAsString();
        ((EditText) activity.findViewById(R.id.valid_code)).setText(sent);
        activity.findViewById(R.id.bind).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("13700000002", server.store().userByName("13800000001").get("phone").getAsString());
    }

    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, view.getText().toString());
    }
}
