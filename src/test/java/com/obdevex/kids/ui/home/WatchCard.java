package com.obdevex.kids.ui.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Home after the seeded user's login, on the watch tab: the card of one watch.
 */
public class WatchCard {
    public final HomeActivity home;
    private final ActivityController<HomeActivity_> controller;
    private View card;

    public WatchCard(String name) throws Exception {
        assertTrue(new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        home = controller.get();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        for (int i = 0; i < 200 && card == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
            for (int j = 0; pager != null && j < pager.getChildCount(); j++) {
                if (name.equals(((TextView) pager.getChildAt(j).findViewById(R.id.name_tv)).getText().toString())) {
                    card = pager.getChildAt(j);
                }
            }
        }
    }

    public TextView view(int id) {
        return (TextView) card.findViewById(id);
    }

    /** Home leaves, so its tab fragments leave PushManager's listeners. */
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Clicks a view of the card; the screen it starts. */
    public Intent click(int id) {
        card.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }
}
