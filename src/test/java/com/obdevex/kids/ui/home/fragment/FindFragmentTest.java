package com.obdevex.kids.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.score.MyScoreActivity;
import com.obdevex.kids.ui.score.MyScoreActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theStoresDiscoverPageShowsTheSeededHotProductsAndActivities() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();

        openStore(home, BROWSE_THE_SHOP);
        selectStoreTab(home, "发现");
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !(texts.contains("少儿英语启蒙绘本") && texts.contains("中秋手工灯笼")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(home.findViewById(R.id.store_pages), texts);
        }
        // 热门推荐：前三个商品（第四、五个是学习会员和精品课程的图）
        assertTrue(texts.toString(), texts.contains("儿童智能手表表带") && texts.contains("少儿英语启蒙绘本"));
        assertTrue(texts.toString(), !texts.contains("学习会员"));
        // 近期活动，已结束的也列出
        assertTrue(texts.toString(), texts.contains("周末亲子徒步") && texts.contains("暑期阅读打卡"));
        assertTrue(texts.toString(), texts.contains("1280人参与"));
    }

    /** 积分任务的位置：“浏览商铺”、“我的关注”（seed.json 的 everydaytask） */
    public static final int BROWSE_THE_SHOP = 0;
    public static final int MY_FOLLOWING = 4;

    /** 首页“我的”标签（手表列表到了以后）点积分：我的积分，任务列表已取到 */
    public static MyScoreActivity openMyScore(HomeActivity home) throws Exception {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(4).select();
        for (int i = 0; i < 200 && (myTab(home) == null || myTab(home).terminals == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        home.findViewById(R.id.score_layout).performClick();
        MyScoreActivity score = Robolectric.buildActivity(MyScoreActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView tasks = (RecyclerView) score.findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && tasks.getAdapter().getItemCount() <= MY_FOLLOWING; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return score;
    }

    /** 我的积分里点任务“浏览商铺”或“我的关注”：积分页关掉，首页换成商城页 */
    public static void openStore(HomeActivity home, int task) throws Exception {
        MyScoreActivity score = openMyScore(home);
        RecyclerView tasks = (RecyclerView) score.findViewById(R.id.recycler_view);
        tasks.scrollToPosition(task);
        shadowOf(Looper.getMainLooper()).idle();
        tasks.findViewHolderForAdapterPosition(task).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsFragment myTab(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                return (SettingsFragment) fragment;
            }
        }
        return null;
    }

    public static void selectStoreTab(HomeActivity home, String text) {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.store_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView tabText = (TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            if (text.equals(tabText.getText().toString())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no store tab " + text);
    }

    public static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
