package com.obdevex.kids.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.invite.InviteActivity3_;
import com.obdevex.kids.ui.scan.ScanActivity_;
import com.obdevex.kids.ui.splash.SplashActivity;
import com.obdevex.kids.ui.splash.SplashActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.UserDefault;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aStoredUserGoesFromTheLauncherToHomeWithItsFiveTabs() throws Exception {
        new AppDefault().setUserid("u1");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity_.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class, next).setup().get();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        String[] texts = new String[5];
        for (int i = 0; i < 5; i++) {
            texts[i] = ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString();
        }
        assertEquals("聊天,宝贝,发现,商城,我的", String.join(",", texts));
        // its watch list load (u1 has no key: no watches) ends here, so its thread writes no
        // settings into the next test's app
        idleUntilTheGuideOf(home);
    }

    /** the guide is a Dialog on a theme wrapper of its Home */
    private static void idleUntilTheGuideOf(HomeActivity home) throws InterruptedException {
        for (int i = 0; i < 200 && (ShadowDialog.getLatestDialog() == null
                || ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext() != home); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void homeLoadsTheSeededWatchesAfterLogin() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());

        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        HomeViewDelegateImp delegate = (HomeViewDelegateImp) home.getViewDelegate();
        for (int i = 0; i < 200 && (delegate.terminals == null || delegate.terminals.size() < 2
                || delegate.terminals.get(0).groupInfos == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<Terminal> terminals = delegate.terminals;
        assertEquals(2, terminals.size());
        Terminal first = terminals.get(0);
        assertEquals("乐乐", first.name);
        assertEquals("e4b7a2c9d0f13b01", first.childrenid);
        assertEquals(2, first.guardians.size());
        assertEquals("爸爸", first.groupInfos.get(1).relation);
        assertEquals("安安", terminals.get(1).name);
        UserDefault userDefault = new UserDefault(new AppDefault().getUserid());
        assertEquals("c0a8e2b7d1f34a01;c0a8e2b7d1f34a02", userDefault.getTerminals());
        assertEquals("standin-ak", userDefault.getOssAccessKeyId());
    }

    @Test
    public void theNewUserGuideShowsOnceAfterTheWatchesLoad() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        idleUntilTheGuideOf(home);
        Dialog guide = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        // 有手表：五页，点一页翻一页，点最后一页关掉
        assertEquals(5, pager.getAdapter().getCount());
        pager.setOffscreenPageLimit(5);
        for (int page = 0; page < 5; page++) {
            assertEquals(page, pager.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idle();
            ((ViewGroup) pager.getChildAt(page)).getChildAt(0).performClick();
        }
        assertEquals(false, guide.isShowing());

        Robolectric.buildActivity(HomeActivity_.class).setup();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theTitlePopupOpensScanAndInvite() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        HomeViewDelegateImp delegate = (HomeViewDelegateImp) home.getViewDelegate();
        for (int i = 0; i < 200 && (delegate.terminals == null || delegate.terminals.size() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View addButton = ((ViewGroup) home.findViewById(R.id.title)).getChildAt(0);

        addButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        assertEquals(ScanActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        addButton.performClick();
        ((ViewGroup) popup.getContentView()).getChildAt(1).performClick();
        // two watches: the invite dialog lists them, the one picked is the one invited to
        RecyclerView watches = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(R.id.content_view)).getChildAt(0);
        assertEquals(2, watches.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        View second = watches.getChildAt(1);
        float x = second.getX() + second.getWidth() / 2f;
        float y = second.getY() + second.getHeight() / 2f;
        watches.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        watches.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent invite = shadowOf(home).getNextStartedActivity();
        assertEquals(InviteActivity3_.class.getName(), invite.getComponent().getClassName());
        assertEquals("安安", ((Terminal) invite.getParcelableExtra("terminal")).name);
    }
}
