package com.obdevex.kids.ui.my_personalinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdevex.kids.R;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;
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
    public void savedPhoneAndNicknameReachTheUsersInfoAndTheMyTab() throws Exception {
        Watches.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        TextView me = (TextView) home.findViewById(R.id.profile_me);
        Watches.idleUntil(() -> "乐乐妈妈".equals(me.getText().toString()));

        My_personalInfoActivity activity = Robolectric.buildActivity(My_personalInfoActivity_.class, openAccount(home)).setup().get();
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
        // 我的标签和再次打开的账户页都是新昵称，不用重新登录
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("乐乐的妈妈", me.getText().toString());
        assertEquals("乐乐的妈妈", ((GetUserInfoResult) openAccount(home).getSerializableExtra("userinfo")).name);
    }

    private static Intent openAccount(HomeActivity home) {
        home.findViewById(R.id.profile_layout).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private JsonObject userInfo() {
        return server.store().query("5f2b7c9e41d3a860", "userinfo", new JsonObject()).get(0);
    }
}
