package com.obdevex.kids.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.home.fragment.DearFragment2;
import com.obdevex.kids.ui.home.fragment.FindFragmentTest;


import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChooseChannelActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theChosenChannelIsHandedBackAndTheDearPageTurnsToIt() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        ActivityController<HomeActivity_> homeController = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity home = homeController.get();
        FindFragmentTest.openStore(home, FindFragmentTest.MY_FOLLOWING);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !texts.contains("亲子学习"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            FindFragmentTest.collect(home.findViewById(R.id.store_pages), texts);
        }
        // 积分任务“我的关注”：商城页的亲子页（DearFragment2 的模块，getConfigData "20"）
        TabLayout storeTabs = (TabLayout) home.findViewById(R.id.store_tabs);
        assertEquals("亲子", ((TextView) storeTabs.getTabAt(storeTabs.getSelectedTabPosition())
                .getCustomView().findViewById(R.id.tab_text)).getText().toString());
        assertTrue(texts.toString(), texts.contains("亲子阅读"));
        home.findViewById(R.id.store_pages).findViewById(R.id.icon_more).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ChooseChannelActivity_.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals("亲子阅读#亲子学习", forResult.intent.getStringExtra("titles"));

        ActivityController<ChooseChannelActivity_> controller = Robolectric.buildActivity(ChooseChannelActivity_.class, forResult.intent).setup();
        Activity channels = controller.get();
        ((RecyclerView) channels.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(channels).getResultCode());
        assertEquals(1, shadowOf(channels).getResultIntent().getIntExtra("position", -1));

        shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(channels).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DearFragment2.REQUEST_CODE, forResult.requestCode);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.store_pages).findViewById(R.id.dear2_viewpager)).getCurrentItem());
        homeController.destroy();
    }
}
