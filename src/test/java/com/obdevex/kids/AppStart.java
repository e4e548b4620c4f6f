package com.obdevex.kids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.splash.SplashActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (README): runs the app in its host, Robolectric, against the backend
 * stand-in. It launches the launcher and prints what the screen shows; with
 * -Dlogin=username:password[:country] it logs in through the form and follows the app to Home, whose five tabs it shows one after the other.
 * Then it prints the app's own log lines (Logger).
 * Not a test (surefire runs it only when named with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        print(splash);
        Intent next = shadowOf(splash).getNextStartedActivity();
        String login = System.getProperty("login");
        if (next == null && login != null && !login.isEmpty()) {
            String[] parts = login.split(":");
            ((EditText) splash.findViewById(R.id.username)).setText(parts[0]);
            ((EditText) splash.findViewById(R.id.password)).setText(parts.length > 1 ? parts[1] : "");
            if (parts.length > 2) {
                ((EditText) splash.findViewById(R.id.country)).setText(parts[2]);
            }
            splash.findViewById(R.id.login).performClick();
            TextView message = (TextView) splash.findViewById(R.id.login_message);
            for (int i = 0; i < 300 && next == null && message.length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                print(splash);
            }
        }
        if (next != null) {
            Activity home = Robolectric.buildActivity(HomeActivity_.class, next).setup().get();
            TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
            for (int tab = 0; tab < tabs.getTabCount(); tab++) {
                tabs.getTabAt(tab).select();
                for (int i = 0; i < 40; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                System.out.println("--- tab " + tab);
                print(home);
            }
        }
        System.out.println("=== log");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("kids")) {
            System.out.println(item.msg.length() > 200 ? item.msg.substring(0, 200) + "..." : item.msg);
        }
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println(indent + "[" + (edit.length() > 0 ? edit.getText() : edit.getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
