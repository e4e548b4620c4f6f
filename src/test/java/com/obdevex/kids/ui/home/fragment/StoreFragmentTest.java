package com.obdevex.kids.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StoreFragmentTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void browsingTheShopShowsTheSeededProductsInPlaceOfTheTabAndBackReturnsToIt() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity home = controller.get();

        // 我的 -> 积分 -> 积分任务“浏览商铺”
        FindFragmentTest.openStore(home, FindFragmentTest.BROWSE_THE_SHOP);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !texts.contains("幼小衔接数学"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            View sections = home.findViewById(R.id.store_sections);
            texts.clear();
            if (sections != null) {
                FindFragmentTest.collect(sections, texts);
            }
        }
        assertTrue(texts.toString(), texts.contains("亲子英语启蒙"));
        assertTrue(texts.toString(), texts.contains("幼小衔接数学"));
        assertTrue(texts.toString(), texts.contains("￥159.00"));
        assertTrue(texts.toString(), texts.contains("三只小猪"));
        assertTrue(home.findViewById(R.id.store_sections).isShown());

        // 亲子页还没显示过时来了聊天室列表（另一个首页的聊天页取的）：分发给各页时不抛异常
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        ActivityController<HomeActivity_> second = Robolectric.buildActivity(HomeActivity_.class).setup();
        RecyclerView rooms = (RecyclerView) second.get().findViewById(R.id.chat_room_list);
        for (int i = 0; i < 200 && rooms.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rooms.getChildCount());
        RxJavaPlugins.reset();
        assertTrue(errors.toString(), errors.isEmpty());
        second.pause().stop().destroy();

        // 返回键回到底部选中的标签页（我的）
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.findViewById(R.id.store_sections).isShown());
        assertEquals(4, ((TabLayout) home.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        controller.destroy();
    }
}
