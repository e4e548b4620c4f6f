package com.obdevex.kids.ui.MenuMore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.home.fragment.FindFragmentTest;
import com.obdevex.kids.ui.youzan.YouzanActivity;


import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class FoodMenuActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theMenuSectionsMoreListsTheMenusOfTheDaysAndAMenuOpensInTheShop() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        ActivityController<HomeActivity_> homeController = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity home = homeController.get();
        FindFragmentTest.openStore(home, FindFragmentTest.BROWSE_THE_SHOP);
        home.findViewById(R.id.dear_menu_more).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FoodMenuActivity_.class.getName(), next.getComponent().getClassName());

        FoodMenuActivity menu = Robolectric.buildActivity(FoodMenuActivity_.class, next).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !texts.contains("周二食谱：山药小米粥"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            FindFragmentTest.collect(menu.findViewById(R.id.recycler_view), texts);
        }
        assertTrue(texts.toString(), texts.contains("周一食谱：番茄牛腩饭"));
        assertTrue(texts.toString(), texts.contains("周二食谱：山药小米粥"));

        ((RecyclerView) menu.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        Intent shop = shadowOf(menu).getNextStartedActivity();
        assertEquals(YouzanActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://h5.youzan.com/v2/goods/8302", shop.getStringExtra("url"));
        homeController.destroy();
    }

    @Test
    public void theProgressGoesWhenTheMenusCannotBeLoaded() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        server.get().stop();
        Robolectric.buildActivity(FoodMenuActivity_.class).setup();
        for (int i = 0; i < 200 && ShadowProgressDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }
}
