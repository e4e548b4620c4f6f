package com.obdevex.kids.ui.tool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.logic.LoadTerminalList3;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The watch screens' tests: log in, load the watch list from the stand-in, open a screen with a
 * watch, and run the main looper until a condition holds.
 */
public class Watches {

    /** Logs the seeded user in and returns the watch list the server has now. */
    public static List<Terminal> login() {
        new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst();
        return load();
    }

    /** The server's watch list (the loader's last emission). */
    public static List<Terminal> load() {
        List<List<Terminal>> emitted = Observable.create(new LoadTerminalList3())
                .subscribeOn(Schedulers.io()).timeout(60, TimeUnit.SECONDS).toList().blockingGet();
        return emitted.get(emitted.size() - 1);
    }

    /** Starts the activity with the watch as its "terminal" extra. */
    public static <T extends Activity> T open(Class<T> clazz, Terminal terminal) {
        Intent intent = new Intent().putExtra("terminal", terminal);
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (or about ten seconds pass). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the list shows this many rows; returns its rows. */
    public static List<String> rows(final ListView list, final int count) throws Exception {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /** Presses the positive (last) button of the dialog shown last. */
    public static void confirm() {
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.button_view);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    }

    /** Clicks the first shown text view under root with this text; false when there is none. */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
