package com.obdevex.kids.ui.searchchatroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.voicechatroom.VoiceChattingRoomActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchChatRoomActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aFoundRoomIsJoinedAndTheSearchIsKept() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        SearchChatRoomActivity search = Robolectric.buildActivity(SearchChatRoomActivity_.class).setup().get();
        ((EditText) search.findViewById(R.id.char_room_search_et)).setText("阅读");
        search.findViewById(R.id.search_btn).performClick();
        GridView rooms = (GridView) search.findViewById(R.id.char_room_grid);
        for (int i = 0; i < 200 && rooms.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, rooms.getAdapter().getCount());

        rooms.performItemClick(null, 0, 0);
        assertEquals(3002, VoiceChattingRoomActivityTest.nextRoom(search).roomid);

        SearchChatRoomActivity again = Robolectric.buildActivity(SearchChatRoomActivity_.class).setup().get();
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.search_text_rv)).getAdapter().getItemCount());
    }
}
