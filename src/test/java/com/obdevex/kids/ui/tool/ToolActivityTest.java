package com.obdevex.kids.ui.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.phonebook.PhoneBookActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ToolActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void findsTheWatchOpensContactsAndUnbindsIt() throws Exception {
        Terminal watch = Watches.login().get(0);
        ToolActivity activity = Watches.open(ToolActivity_.class, watch);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.operation_tv)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("找手表") && names.contains("电话本") && names.contains("宝贝资料")
                && names.contains("音量调节"));

        click(grid, names.indexOf("找手表"));
        Watches.confirm();
        Watches.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("指令已发送", ShadowToast.getTextOfLatestToast());

        click(grid, names.indexOf("电话本"));
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneBookActivity_.class.getName(), contacts.getComponent().getClassName());

        click(grid, names.indexOf("解除绑定"));
        Watches.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Watches.load().size());
    }

    /** The grid's item clicks come through its touch listener (RecyclerItemClickListener). */
    private static void click(RecyclerView grid, int position) throws Exception {
        View item = grid.getChildAt(position);
        int x = item.getLeft() + item.getWidth() / 2;
        int y = item.getTop() + item.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        Watches.idleUntil(() -> true);
    }
}
