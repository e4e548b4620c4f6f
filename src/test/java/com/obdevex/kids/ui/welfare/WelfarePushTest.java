package com.obdevex.kids.ui.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.components.GetuiIntentService;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.browser.BrowserActivity_;
import com.obdevex.kids.ui.browser.WelfareDetailActivity_;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.home.fragment.FindFragmentTest;
import com.obdevex.kids.ui.tool.Watches;
import com.obdevex.kids.ui.welfareactivity.WelfareV5Activity;
import com.obdevex.kids.ui.welfareactivity.WelfareV5Activity_;
import com.obdevex.kids.utils.AppDefault;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelfarePushTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aPushedWelfareOpensHomesPopupWhichOpensItsPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // 首页问过渠道配置（querychannelconfig）才收福利推送
        for (int i = 0; i < 200 && !new AppDefault().isShowWelfare(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the push client's own services
        }

        String payload = "{\"pushflag\":\"2\",\"pushtype\":\"2\",\"version\":\"4\",\"title\":\"中秋福利\","
                + "\"htmlurl\":\"http://h5.example/eqchtml/welfare/4.html\",\"descinfo\":\"月饼券免费领\",\"imgurl\":\"\","
                + "\"mediaurl\":\"\",\"tflag\":\"1\",\"tztitle\":\"中秋福利\",\"tzdescinfo\":\"月饼券免费领\",\"iftanchu\":\"1\"}";
        assertTrue(com.igexin.sdk.PushManager.getInstance().deliver(app, payload.getBytes("UTF-8")));
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(GetuiIntentService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("中秋福利", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
        assertEquals("月饼券免费领", ((TextView) popup.getContentView().findViewById(R.id.title1)).getText().toString());

        popup.getContentView().findViewById(R.id.welfare_layout).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WelfareDetailActivity_.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/eqchtml/welfare/4.html", page.getStringExtra("url"));
    }

    @Test
    public void theWelfarePageListsTheServersWelfareAndOpensItsPage() throws Exception {
        WelfareActivity activity = Robolectric.buildActivity(WelfareActivity_.class).setup().get();
        final LinearLayout list = (LinearLayout) activity.findViewById(R.id.welfare_ll);
        Watches.idleUntil(() -> list.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        FindFragmentTest.collect(list, texts);
        assertEquals(Arrays.asList("开学福利", "新学期文具礼包免费领"), texts);

        list.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelfareDetailActivity_.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/eqchtml/welfare/3.html", page.getStringExtra("url"));
    }

    @Test
    public void theNearActivitiesPageOpensAnOngoingActivityButNotAnEndedOne() throws Exception {
        assertTrue(new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        WelfareV5Activity activity = Robolectric.buildActivity(WelfareV5Activity_.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        Watches.idleUntil(() -> list.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        FindFragmentTest.collect(list, texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("周末亲子徒步", "中秋手工灯笼")));

        // 暑期阅读打卡已结束（huodongstate 0）
        list.scrollToPosition(2);
        Watches.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        View ended = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("暑期阅读打卡", ((TextView) ended.findViewById(R.id.item_product_dec)).getText().toString());
        ended.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.scrollToPosition(0);
        Watches.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity_.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/eqchtml/activity/8301.html", page.getStringExtra("url"));
    }
}
