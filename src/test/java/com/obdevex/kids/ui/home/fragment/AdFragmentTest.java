package com.obdevex.kids.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdevex.kids.R;
import com.obdevex.kids.base.GuangGao;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.browser.BrowserActivity_;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.scan.ScanActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.OpenBannerUrlUtil;
import com.obdevex.kids.view.videoplayer.AudioPlayer;
import com.obdevex.kids.view.videoplayer.PlayerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AdFragmentTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private HomeActivity openFindTab() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        for (int i = 0; i < 200 && findText(home.findViewById(R.id.ad_container), "亲子手工") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    @Test
    public void theFindTabShowsTheSeededModulesAndTheirContents() throws Exception {
        HomeActivity home = openFindTab();
        List<String> texts = new ArrayList<>();
        collectTexts(home.findViewById(R.id.ad_container), texts);
        // 模块标题（getConfigData "21"），第一个模块的两行和它们的内容（getModelData）
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("故事", "学习",
                "睡前故事", "小熊过河", "月亮船", "亲子手工", "纸杯小兔", "树叶贴画")));
    }

    @Test
    public void aModuleWithoutAPageGetsNoTabAndTheOthersKeepTheirTitles() throws Exception {
        JsonObject other = new JsonObject();
        other.addProperty("gpostion", "21");
        other.addProperty("moduldid", 100);
        other.addProperty("moduldname", "专题");
        other.addProperty("contentsource", 1);
        synchronized (server.store()) {
            server.store().shared("gpostionmoduleinfo").add(0, other);
        }
        HomeActivity home = openFindTab();
        ViewPager pages = (ViewPager) home.findViewById(R.id.find3_viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("故事", pages.getAdapter().getPageTitle(0));
        List<String> tabs = new ArrayList<>();
        collectTexts(home.findViewById(R.id.magic_indicator), tabs);
        assertFalse(tabs.toString(), tabs.contains("专题"));
    }

    @Test
    public void aContentClickOpensTheScreenOfItsAdvertype() throws Exception {
        HomeActivity home = openFindTab();
        View item = findText(home.findViewById(R.id.ad_container), "纸杯小兔");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h5.example/content/5003.html", next.getStringExtra("url"));
        assertEquals("纸杯小兔", next.getStringExtra("title"));

        // 点击也记成一条浏览历史（adduserbrowserecord）
        JsonObject filter = new JsonObject();
        filter.addProperty("contentid", "5003");
        for (int i = 0; i < 100 && server.store().query(new AppDefault().getUserid(), "userbrowserecord", filter).isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, server.store().query(new AppDefault().getUserid(), "userbrowserecord", filter).size());
    }

    @Test
    public void tappingAnAudioItemPlaysItAndMarksItsRowPlaying() throws Exception {
        // the player's media file: a device that the shadow MediaPlayer stands for
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.example/audio/5001.mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        HomeActivity home = openFindTab();
        View title = findText(home.findViewById(R.id.ad_container), "小熊过河");
        ((View) title.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MediaPlayer player = AudioPlayer.getInstance().getMediaPlayer();
        assertEquals(DataSource.toDataSource("http://files.example/audio/5001.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        title = findText(home.findViewById(R.id.ad_container), "小熊过河");
        View row = (View) title.getParent();
        assertEquals(home.getResources().getColor(R.color.colorPrimary), ((TextView) title).getCurrentTextColor());
        // the playing row's GIF is decoded (its animation shows only while the player is started at bind time)
        assertTrue(((ImageView) row.findViewById(R.id.gif_image)).getDrawable() != null);
        // 后台播放服务带着通知在前台运行
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!PlayerService.class.getName().equals(started.getComponent().getClassName()));
        PlayerService service = Robolectric.buildService(PlayerService.class, started).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);
        AudioPlayer.getInstance().stop();
    }

    @Test
    public void aBannerOfTypeHomeBringsBackHomeAndOneWithoutAScreenOpensNothing() {
        Activity activity = Robolectric.setupActivity(ScanActivity_.class);
        OpenBannerUrlUtil.openUrl(activity, new GuangGao("3", "http://h5.example/ignored"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        OpenBannerUrlUtil.openUrl(activity, new GuangGao("1", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
