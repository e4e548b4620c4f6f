package com.obdevex.kids.ui.voicechatroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.grouproomchat.GroupRoomActivity_;
import com.obdevex.kids.view.HeaderGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VoiceChattingRoomActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aCreatedRoomAndAJoinedHotRoomOpenTheirConversation() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        ActivityController<VoiceChattingRoomActivity_> controller = Robolectric.buildActivity(VoiceChattingRoomActivity_.class).setup();
        VoiceChattingRoomActivity lobby = controller.get();
        HeaderGridView hot = null;
        for (int i = 0; i < 200 && (hot == null || hot.getAdapter().getCount() < 2 + 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            hot = find(lobby.findViewById(R.id.view_pager), HeaderGridView.class);
        }

        hot.getRootView().findViewById(R.id.create_chat_room_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("周末读书会");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JoinChatRoomResult.Result created = nextRoom(lobby);
        assertEquals("周末读书会", created.roomname);
        assertEquals(1, created.isowner);

        // 热门的第二个（人数多的在前）：亲子阅读，加入后两个人
        hot.performItemClick(null, hot.getHeaderViewCount() * hot.getNumColumns() + 1, 0);
        JoinChatRoomResult.Result joined = nextRoom(lobby);
        assertEquals(3002, joined.roomid);
        assertEquals(0, joined.isowner);
        assertEquals(2, joined.num);
        controller.pause().stop().destroy();
    }

    public static JoinChatRoomResult.Result nextRoom(android.app.Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(GroupRoomActivity_.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("chatRoomInfo");
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
