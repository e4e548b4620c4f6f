package com.obdevex.kids.ui.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.TTRewardVideoAd.TTRewardVideoAdActivity_;
import com.obdevex.kids.ui.browser.BrowserActivity_;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.home.fragment.FindFragmentTest;
import com.obdevex.kids.ui.invite.InviteActivity3_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyScoreActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theScoreAndTasksComeFromTheServerAndTheVideoTaskSaysThereIsNoAd() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
        MyScoreActivity activity = FindFragmentTest.openMyScore(home.get());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !texts.contains("120"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            FindFragmentTest.collect(activity.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("120"));
        assertTrue(texts.toString(), texts.contains("浏览商铺"));
        assertTrue(texts.toString(), texts.contains("+50积分 (0/3)"));

        // 激励视频任务：头条广告没有视频，页面说明
        RecyclerView tasks = (RecyclerView) activity.findViewById(R.id.recycler_view);
        tasks.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        tasks.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(TTRewardVideoAdActivity_.class.getName(), video.getComponent().getClassName());
        assertEquals(4, video.getIntExtra("taskID", 0));
        Activity videoActivity = Robolectric.buildActivity(TTRewardVideoAdActivity_.class, video).setup().get();
        texts.clear();
        FindFragmentTest.collect(videoActivity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("暂时没有可看的视频广告，请稍后再试"));

        // 邀请好友：两块手表，选一块后打开邀请页
        tasks.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView watches = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(R.id.content_view)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        View second = watches.getChildAt(1);
        watches.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, second.getX() + 1, second.getY() + 1, 0));
        watches.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, second.getX() + 1, second.getY() + 1, 0));
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(InviteActivity3_.class.getName(), invite.getComponent().getClassName());
        assertEquals("安安", ((Terminal) invite.getParcelableExtra("terminal")).name);

        // 积分商城：服务器给的兑吧链接在网页里打开
        activity.findViewById(R.id.mall_tv).performClick();
        Intent mall = null;
        for (int i = 0; i < 200 && mall == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            mall = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(BrowserActivity_.class.getName(), mall.getComponent().getClassName());
        assertEquals("http://duiba.example/autoLogin/autologin?uid=5f2b7c9e41d3a860", mall.getStringExtra("url"));
        home.pause().stop().destroy();
    }
}
