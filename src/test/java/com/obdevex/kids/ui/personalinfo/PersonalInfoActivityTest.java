package com.obdevex.kids.ui.personalinfo;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.tool.Watches;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void savedProfileComesBackInTheWatchList() throws Exception {
        Terminal watch = Watches.login().get(0);
        final PersonalInfoActivity activity = Watches.open(PersonalInfoActivity_.class, watch);
        assertEquals("乐乐", ((EditText) activity.findViewById(R.id.name_et)).getText().toString());

        ((EditText) activity.findViewById(R.id.name_et)).setText("乐乐宝");
        ((EditText) activity.findViewById(R.id.height_et)).setText("125");
        activity.findViewById(R.id.save_btn).performClick();
        Watches.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        Terminal saved = Watches.load().get(0);
        assertEquals("乐乐宝", saved.name);
        assertEquals(125, saved.height);
        assertEquals("妈妈", saved.relation);
    }
}
