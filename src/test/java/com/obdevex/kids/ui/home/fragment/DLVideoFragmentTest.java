package com.obdevex.kids.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dl.video.DLVideoDetailActivity;
import com.dl.video.widget.StdVideoView;
import com.github.jz.Jzvd;
import com.github.refreshlayout.BGARefreshLayout;
import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.tool.Watches;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DLVideoFragmentTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /** 商城页的“短视频”页签：第一个频道刷新出服务器上的两个视频 */
    private HomeActivity openVideoTab(List<String> texts) throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        FindFragmentTest.openStore(home, FindFragmentTest.BROWSE_THE_SHOP);
        FindFragmentTest.selectStoreTab(home, "短视频");
        for (int i = 0; i < 200 && !texts.contains("数星星"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            FindFragmentTest.collect(home.findViewById(R.id.store_pages), texts);
        }
        // 第二个频道（动画）没有视频：它的空回答（频道缓存的空表之后的第二个 "[]"）也到了，
        // 回答后排好的自动播放（先停下所有在放的视频）也跑过了，再放
        Watches.idleUntil(() -> ShadowLog.getLogsForTag("").stream().filter(item -> "[]".equals(item.msg)).count() == 2);
        assertEquals(2, ShadowLog.getLogsForTag("").stream().filter(item -> "[]".equals(item.msg)).count());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return home;
    }

    @Test
    public void theFeedListsTheSeededVideosPlaysOneAndAClickOpensItsDetail() throws Exception {
        List<String> texts = new ArrayList<>();
        HomeActivity home = openVideoTab(texts);
        assertTrue(texts.toString(), texts.contains("推荐") && texts.contains("动画"));
        assertTrue(texts.toString(), texts.contains("小熊学刷牙") && texts.contains("数星星"));
        assertTrue(texts.toString(), texts.contains("01:35") && texts.contains("乐乐动画"));

        // 移动网络下先提示，点“继续播放”后播放
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example:28081/video/files/v1.mp4"),
                new ShadowMediaPlayer.MediaInfo(95000, 0));
        StdVideoView player = (StdVideoView) home.findViewById(R.id.video_stream_normal_std);
        View item = (View) player.getParent().getParent();
        player.s.performClick();
        View mobile = item.findViewById(R.id.video_stream_normal_mobile_layout);
        assertEquals(View.VISIBLE, mobile.getVisibility());
        item.findViewById(R.id.video_stream_normal_mobile_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, mobile.getVisibility());
        assertEquals(Jzvd.STATE_PLAYING, player.p);
        assertTrue(player.isPlaying());

        item.findViewById(R.id.video_stream_normal_origin_layout).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DLVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Jzvd.STATE_PAUSE, player.p);
        Robolectric.buildActivity(DLVideoDetailActivity.class, detail).setup();
    }

    @Test
    public void anAdSlotEndsWithoutAnAdAndTheListStillShows() throws Exception {
        List<String> texts = new ArrayList<>();
        HomeActivity home = openVideoTab(texts);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_news);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(1));
        boolean noAd = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MessageRouter")) {
            noAd |= item.type == Log.WARN && item.msg.startsWith("no feed ad: 1024");
        }
        assertTrue(noAd);
        assertTrue(texts.toString(), texts.contains("小熊学刷牙") && texts.contains("数星星"));
        assertTrue(((ViewGroup) list).getChildCount() >= 3);
    }

    @Test
    public void aPullDownThatBringsNoVideosEndsTheRefresh() throws Exception {
        HomeActivity home = openVideoTab(new ArrayList<String>());
        synchronized (server.store()) {
            server.store().shared("video").clear();
        }
        BGARefreshLayout refresh = (BGARefreshLayout) home.findViewById(R.id.refresh_layout);
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, action == MotionEvent.ACTION_DOWN ? 10 : 400, 0));
        }
        View header = refresh.getChildAt(0);
        assertTrue(header.getLayoutParams().height > 0);
        Watches.idleUntil(() -> header.getLayoutParams().height == 0);
        assertEquals(0, header.getLayoutParams().height);
    }
}
