package com.obdevex.kids.ui.vip.myvip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.standin.Store;
import com.obdevex.kids.ui.BuyCourse.BuyCourseActivity_;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.home.fragment.FindFragmentTest;
import com.obdevex.kids.ui.vip.mybrought.MyBroughtActivity;
import com.obdevex.kids.ui.vip.mybrought.MyBroughtActivity_;
import com.obdevex.kids.ui.vip.storyvip.StoryVipActivity_;


import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyVipActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void anUnpaidVipPurchaseStaysUnpaidAndAValidVipOpensItsPage() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        bought(server.store(), "8101");
        ActivityController<HomeActivity_> homeController = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity home = homeController.get();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.settings_vip).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyVipActivity_.class.getName(), next.getComponent().getClassName());

        MyVipActivity vip = Robolectric.buildActivity(MyVipActivity_.class, next).setup().get();
        RecyclerView list = (RecyclerView) vip.findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !texts.contains("未开通，开通 128.00元"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            FindFragmentTest.collect(list, texts);
        }
        assertTrue(texts.toString(), texts.contains("口袋故事月卡") && texts.contains("有效期内"));

        // 年卡未开通：付款 -> 支付宝；没有支付服务，回答未支付，服务器上仍是未购买
        list.getChildAt(1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pay_alipay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        JsonObject card = new JsonObject();
        card.addProperty("productid", "8102");
        assertEquals("0", server.store().query("5f2b7c9e41d3a860", "productbuyinfo", card).get(0).get("ifbuy").getAsString());

        // 有效的月卡打开口袋故事会员页
        list.getChildAt(0).performClick();
        assertEquals(StoryVipActivity_.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        homeController.destroy();
    }

    @Test
    public void theBuyCoursePageListsTheBoughtCoursesOnly() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        bought(server.store(), "8111");
        BuyCourseActivity_ buyCourse = Robolectric.buildActivity(BuyCourseActivity_.class).setup().get();
        buyCourse.findViewById(R.id.image_btn).performClick();
        Intent next = shadowOf(buyCourse).getNextStartedActivity();
        assertEquals(MyBroughtActivity_.class.getName(), next.getComponent().getClassName());

        MyBroughtActivity brought = Robolectric.buildActivity(MyBroughtActivity_.class, next).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !texts.contains("亲子英语启蒙"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            FindFragmentTest.collect(brought.findViewById(R.id.recycler_view), texts);
        }
        assertEquals("[亲子英语启蒙]", texts.toString());
    }

    /** A purchase made outside the app (the payment stand-in never pays): the server's record says bought. */
    public static void bought(Store store, String productid) {
        JsonObject key = new JsonObject();
        key.addProperty("productid", productid);
        JsonObject paid = new JsonObject();
        paid.addProperty("ifbuy", "1");
        paid.addProperty("buyinfo", "{\"ifyouxiao\":\"1\"}");
        store.update("5f2b7c9e41d3a860", "productbuyinfo", key, paid);
    }
}
