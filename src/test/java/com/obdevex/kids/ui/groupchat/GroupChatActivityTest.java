package com.obdevex.kids.ui.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.GroupChatMessage;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.groupchatsettings.SettingsActivity_;
import com.obdevex.kids.ui.home.WatchCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theFamilyGroupListsItsMessagesFromTheServer() throws Exception {
        WatchCard card = new WatchCard("乐乐");
        assertEquals("乐乐的家庭群", card.view(R.id.group_chat_tv).getText().toString());
        Intent next = card.click(R.id.group_chat_tv);
        assertEquals(GroupChatActivity_.class.getName(), next.getComponent().getClassName());

        ActivityController<GroupChatActivity_> controller = Robolectric.buildActivity(GroupChatActivity_.class, next).setup();
        GroupChatActivity chat = controller.get();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !(list.getChildCount() == 2 && loaded() == 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, loaded());
        collect(list, texts);
        // the watch's voice, then 爸爸's text
        assertTrue(texts.toString(), texts.contains("乐乐") && texts.contains("1\""));
        assertTrue(texts.toString(), texts.contains("爸爸") && texts.toString().contains("晚上一起去公园吧"));

        // the title's right button opens the group's settings
        ((ViewGroup) chat.findViewById(R.id.title)).getChildAt(3).performClick();
        assertEquals(SettingsActivity_.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        card.close();
    }

    /** Stored group messages whose file or text has come down. */
    private static int loaded() {
        int count = 0;
        for (GroupChatMessage message : MyApplication.getInstance().getDefaultSession().getGroupChatMessageDao().loadAll()) {
            if (message.getStatus() == 2) {
                count++;
            }
        }
        return count;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
