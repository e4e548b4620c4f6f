package com.obdevex.kids.ui.personalinfo;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.WatchCard;
import com.obdevex.kids.ui.tool.Watches;
import com.obdevex.kids.utils.AppDefault;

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
    public void savedProfileComesBackInTheWatchListAndOnHomesCard() throws Exception {
        WatchCard card = new WatchCard("乐乐");
        Terminal watch = Watches.load().get(0);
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
        // 首页的手表卡片换成改过的名字
        ViewPager cards = (ViewPager) card.home.findViewById(R.id.view_pager);
        Watches.idleUntil(() -> "乐乐宝".equals(((TextView) cards.getChildAt(0).findViewById(R.id.name_tv)).getText().toString()));
        assertEquals("乐乐宝", ((TextView) cards.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        card.close();
    }

    @Test
    public void aGradePickedOnTheWheelIsSavedAsItsNumber() throws Exception {
        final PersonalInfoActivity activity = Watches.open(PersonalInfoActivity_.class, Watches.login().get(0));
        // a tap on the grade wheel picks the grade it shows, the sixth, where it starts
        View wheel = activity.findViewById(R.id.grade_picker).findViewById(R.id.wheel_picker_age);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        activity.findViewById(R.id.save_btn).performClick();
        Watches.idleUntil(activity::isFinishing);

        JsonObject config = server.store().query(new AppDefault().getUserid(), "config", new JsonObject()).get(0);
        assertEquals("6", config.getAsJsonObject("userterm_info").get("GRADE").getAsString());
    }
}
