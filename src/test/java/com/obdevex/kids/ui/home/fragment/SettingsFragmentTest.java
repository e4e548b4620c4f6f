package com.obdevex.kids.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.obdevex.kids.R;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.mysetting.MySettingActivity_;
import com.obdevex.kids.ui.splash.SplashActivity_;
import com.obdevex.kids.utils.AppDefault;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theStoresMyPageShowsTheSeededNameScoreAndStoryVip() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();

        EventBus.getDefault().post(Event.SELECT_STORE_FRAGMENT);
        shadowOf(Looper.getMainLooper()).idle();
        FindFragmentTest.selectStoreTab(home, "我的");
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !(texts.contains("乐乐妈妈") && texts.contains("120") && texts.contains("口袋故事会员")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            FindFragmentTest.collect(home.findViewById(R.id.store_pages), texts);
        }
        assertTrue(texts.toString(), texts.contains("乐乐妈妈"));
        // 积分（queryuserinfohandler 的 credits）
        assertTrue(texts.toString(), texts.contains("120"));
        // 买过且有效的口袋故事会员（1005）才显示它的入口
        assertTrue(texts.toString(), texts.contains("口袋故事会员"));
    }

    @Test
    public void settingsLogsOutToTheLoginScreen() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        EventBus.getDefault().post(Event.SELECT_STORE_FRAGMENT);
        shadowOf(Looper.getMainLooper()).idle();
        FindFragmentTest.selectStoreTab(home, "我的");

        home.findViewById(R.id.store_pages).findViewById(R.id.setting_tv).performClick();
        Intent settingsIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(MySettingActivity_.class.getName(), settingsIntent.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(MySettingActivity_.class, settingsIntent).setup().get();
        settings.findViewById(R.id.profile_quit).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.phoneLogin).performClick();

        Intent splashIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashActivity_.class.getName(), splashIntent.getComponent().getClassName());
        assertEquals("", new AppDefault().getUserid());
        assertTrue(settings.isFinishing());

        // 回到登录表单，再登录一次进首页
        Activity splash = Robolectric.buildActivity(SplashActivity_.class, splashIntent).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.login_form).getVisibility());
        ((EditText) splash.findViewById(R.id.username)).setText("13800000001");
        ((EditText) splash.findViewById(R.id.password)).setText("leer2024");
        ((EditText) splash.findViewById(R.id.country)).setText("86");
        splash.findViewById(R.id.login).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("5f2b7c9e41d3a860", new AppDefault().getUserid());
    }
}
