package com.obdevex.kids.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.vip.myvip.MyVipActivityTest;
import com.obdevex.kids.ui.about.AboutActivityV6_;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.mysetting.MySettingActivity_;
import com.obdevex.kids.ui.privacypolicy.PrivacyPolicyActivity_;
import com.obdevex.kids.ui.splash.SplashActivity_;
import com.obdevex.kids.ui.wechat_offical_account.Wechat_offical_account_Activity_;
import com.obdevex.kids.utils.AppDefault;
import com.selravan.kids.leer.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theMyTabShowsTheSeededNameScoreAndStoryVip() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        MyVipActivityTest.bought(server.store(), "8101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();

        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(4).select();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !(texts.contains("乐乐妈妈") && texts.contains("120") && texts.contains("口袋故事会员")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            FindFragmentTest.collect(home.findViewById(R.id.container), texts);
        }
        assertTrue(texts.toString(), texts.contains("乐乐妈妈"));
        // 积分（queryuserinfohandler 的 credits）
        assertTrue(texts.toString(), texts.contains("120"));
        // 买过且有效的口袋故事会员（1005）才显示它的入口
        assertTrue(texts.toString(), texts.contains("口袋故事会员"));
    }

    @Test
    public void logoutClosesHomeAndTheNextUserGetsOneHomeOfTheirOwn() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        ActivityController<HomeActivity_> homeController = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity home = homeController.get();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.setting_tv).performClick();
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
        // 退出登录的广播关掉首页，只留下登录表单
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        homeController.pause().stop().destroy();

        // 第二个用户登录，进他自己的首页；其间主线程上没有异常
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        Activity splash = Robolectric.buildActivity(SplashActivity_.class, splashIntent).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.login_form).getVisibility());
        ((EditText) splash.findViewById(R.id.username)).setText("13800000002");
        ((EditText) splash.findViewById(R.id.password)).setText("doudou2024");
        ((EditText) splash.findViewById(R.id.country)).setText("86");
        splash.findViewById(R.id.login).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        HomeActivity second = Robolectric.buildActivity(HomeActivity_.class, next).setup().get();
        ((TabLayout) second.findViewById(R.id.tabLayout)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) second.findViewById(R.id.profile_me);
        for (int i = 0; i < 200 && !"豆豆爸爸".equals(name.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("豆豆爸爸", name.getText().toString());
        assertFalse(second.isFinishing());
        RxJavaPlugins.reset();
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPolicy() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        Activity settings = Robolectric.buildActivity(MySettingActivity_.class).setup().get();
        settings.findViewById(R.id.profile_about_rl).performClick();
        Activity about = Robolectric.buildActivity(AboutActivityV6_.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());

        about.findViewById(R.id.privacy_policy_tv).performClick();
        assertEquals(PrivacyPolicyActivity_.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWechatAccountPageAsksWechatAndShowsItsAnswer() throws Exception {
        ActivityController<Wechat_offical_account_Activity_> controller = Robolectric.buildActivity(Wechat_offical_account_Activity_.class).setup();
        TextView subscribe = (TextView) controller.get().findViewById(R.id.subscribe_tv);
        subscribe.performClick();
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

        // 微信的回应：确认订阅（scene 100），像微信那样经它的 SDK 发到 WXEntryActivity
        ShowMessageFromWX.Req answer = new ShowMessageFromWX.Req();
        answer.message = new WXMediaMessage();
        answer.message.messageExt = "weixin://subscribe?wx_internal_resptype=subscribemessage&scene=100&action=confirm";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = controller.get().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertEquals("已订阅", subscribe.getText().toString());
        assertFalse(subscribe.isEnabled());
        controller.destroy();
    }
}
