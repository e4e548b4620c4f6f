package com.obdevex.kids.ui.groupchatsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.utils.TerminalDefault;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void doNotDisturbIsSavedAndShownAgain() throws Exception {
        assertTrue(new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        Terminal terminal = new Terminal();
        terminal.terminalid = "86d1e0a7c35b2f42";
        terminal.name = "安安";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity_.class).putExtra("terminal", terminal);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity_.class, intent).setup().get();
        TextView silent = (TextView) settings.findViewById(R.id.silent_tv);
        idleUntil(() -> "08:00-11:30 14:00-16:30".equals(silent.getText().toString()));
        CheckBox distrub = (CheckBox) settings.findViewById(R.id.distrub_cb);
        assertFalse(distrub.isChecked());

        distrub.performClick();
        idleUntil(() -> new TerminalDefault(terminal.terminalid).getGroupIsDistrub());
        List<JsonObject> saved = server.store().query("5f2b7c9e41d3a860", "userterminaldisturb", new JsonObject());
        assertEquals(1, saved.get(0).get("isdisturb").getAsInt());

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity_.class, intent).setup().get();
        idleUntil(() -> ((CheckBox) again.findViewById(R.id.distrub_cb)).isChecked());
    }

    interface Condition {
        boolean holds();
    }

    private static void idleUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.holds());
    }
}
