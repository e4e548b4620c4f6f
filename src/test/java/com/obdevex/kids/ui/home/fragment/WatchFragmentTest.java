package com.obdevex.kids.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.contest.ContestActivity_;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchFragmentTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theWatchTabShowsACardPerSeededWatch() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();

        ViewPager pager = null;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !(texts.contains("安安") && texts.contains("26-31℃")); i++) {
            pager = idle(home, texts);
        }

        assertEquals(2, pager.getAdapter().getCount());
        // 第一块手表：位置、天气、成长日记、AI知识、步数比赛、OS卡
        assertTrue(texts.toString(), texts.contains("乐乐"));
        assertTrue(texts.toString(), texts.contains("09月02日 08:15 乐乐在深圳市南山区科技园小学"));
        assertTrue(texts.toString(), texts.contains("26-31℃"));
        assertTrue(texts.toString(), texts.contains("乐乐今天在学校学会了跳绳"));
        assertTrue(texts.toString(), texts.contains("天文"));
        assertTrue(texts.toString(), texts.contains("乐乐今天走了5230步，排第二名"));
        assertTrue(texts.toString(), texts.contains("OS卡：给手表装上新故事"));
        // 第二块手表
        assertTrue(texts.toString(), texts.contains("09月02日 08:10 安安在广州市天河区体育西路幼儿园"));
        assertTrue(texts.toString(), texts.contains("步数比赛下周一开始，快来报名吧"));

        // 滑到第二块手表：它的天气和今天的步数
        pager.setCurrentItem(1);
        for (int i = 0; i < 200 && !(texts.contains("24-29℃") && texts.contains("今日走了3180步")); i++) {
            idle(home, texts);
        }
        assertTrue(texts.toString(), texts.contains("24-29℃"));
        assertTrue(texts.toString(), texts.contains("今日走了3180步"));

        // 比赛栏打开步数比赛页，带上当前的手表
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            if ("安安".equals(((TextView) card.findViewById(R.id.name_tv)).getText().toString())) {
                card.findViewById(R.id.game_rl).performClick();
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ContestActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("安安", ((Terminal) next.getParcelableExtra("terminal")).name);
    }

    private static ViewPager idle(HomeActivity home, List<String> texts) throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        texts.clear();
        if (pager != null) {
            FindFragmentTest.collect(pager, texts);
        }
        return pager;
    }
}
