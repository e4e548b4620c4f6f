package com.obdevex.kids.ui.my_personalinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obdevex.kids.R;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.tool.Watches;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class My_personalInfoActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void savedPhoneAndNicknameReachTheUsersInfo() throws Exception {
        Watches.login();
        GetUserInfoResult info = new GetUserInfoResult();
        info.name = "乐乐妈妈";
        info.areacode = "86";
        info.phone = "13800000001";
        My_personalInfoActivity activity = Robolectric.buildActivity(My_personalInfoActivity_.class,
                new Intent().putExtra("userinfo", info)).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.name_et);
        assertEquals("乐乐妈妈", name.getText().toString());

        ((EditText) activity.findViewById(R.id.phone_et)).setText("13900000009");
        activity.findViewById(R.id.save_phone_btn).performClick();
        Watches.idleUntil(() -> "13900000009".equals(userInfo().get("phone").getAsString()));
        name.setText("乐乐的妈妈");
        activity.findViewById(R.id.save_btn).performClick();
        Watches.idleUntil(() -> activity.isFinishing());

        JsonObject saved = userInfo();
        assertEquals("乐乐的妈妈", saved.get("name").getAsString());
        assertEquals("13900000009", saved.get("phone").getAsString());
    }

    private JsonObject userInfo() {
        return server.store().query("5f2b7c9e41d3a860", "userinfo", new JsonObject()).get(0);
    }
}
