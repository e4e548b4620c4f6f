package com.obdevex.kids.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.ui.splash.SplashActivity;
import com.obdevex.kids.ui.splash.SplashActivity_;
import com.obdevex.kids.utils.AppDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void aStoredUserGoesFromTheLauncherToHomeWithItsFiveTabs() {
        new AppDefault().setUserid("u1");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity_.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class, next).setup().get();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        String[] texts = new String[5];
        for (int i = 0; i < 5; i++) {
            texts[i] = ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString();
        }
        assertEquals("聊天,宝贝,发现,商城,我的", String.join(",", texts));
    }
}
