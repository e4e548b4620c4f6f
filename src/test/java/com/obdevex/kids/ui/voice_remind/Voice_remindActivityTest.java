package com.obdevex.kids.ui.voice_remind;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.tool.Watches;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Voice_remindActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void listsTheRemindersDeletesOneAndClearsTheRest() throws Exception {
        Terminal watch = Watches.login().get(0);
        Voice_remindActivity activity = Watches.open(Voice_remindActivity_.class, watch);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        Watches.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("起床啦，记得吃早饭", ((TextView) list.getChildAt(0).findViewById(R.id.item_voice_content)).getText().toString());
        assertEquals("07:30", ((TextView) list.getChildAt(0).findViewById(R.id.item_voice_time)).getText().toString());

        list.getChildAt(0).findViewById(R.id.swipe_delete_button).performClick();
        Watches.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView reopened = (RecyclerView) Watches.open(Voice_remindActivity_.class, watch).findViewById(R.id.recycler_view);
        Watches.idleUntil(() -> reopened.getAdapter().getItemCount() == 1);
        assertEquals("放学后先写作业", ((TextView) reopened.getChildAt(0).findViewById(R.id.item_voice_content)).getText().toString());

        Watches.clickText(activity.findViewById(R.id.title), "清空");
        Watches.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aReminderWithoutATimeIsDeletedByItsOwnRow() throws Exception {
        Terminal watch = Watches.login().get(0);
        JsonObject key = new JsonObject();
        key.addProperty("warninfoid", "9302");
        JsonObject noTime = new JsonObject();
        noTime.addProperty("warnTime", "");
        server.store().update("5f2b7c9e41d3a860", "warninfo", key, noTime);
        Voice_remindActivity activity = Watches.open(Voice_remindActivity_.class, watch);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        Watches.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        list.getChildAt(1).findViewById(R.id.swipe_delete_button).performClick();
        Watches.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("07:30", ((TextView) list.getChildAt(0).findViewById(R.id.item_voice_time)).getText().toString());
    }
}
