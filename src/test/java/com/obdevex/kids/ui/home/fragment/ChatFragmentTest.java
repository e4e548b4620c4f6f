package com.obdevex.kids.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.AppMessageDao;
import com.obdevex.kids.base.GuangGao;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.mymessage.MyMessageActivity_;
import com.obdevex.kids.ui.voicechatroom.VoiceChattingRoomActivityTest;
import com.obdevex.kids.ui.voicechatroom.VoiceChattingRoomActivity_;
import com.obdevex.kids.utils.OpenBannerUrlUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theChatTabShowsTheSeededAppMessagesAndChatRooms() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        View tab = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView rooms = (RecyclerView) tab.findViewById(R.id.chat_room_list);

        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !(texts.contains("新学期手表使用小贴士") && texts.contains("亲子阅读")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            FindFragmentTest.collect(tab, texts);
        }

        // 应用消息（广告位 13）：第一条在屏幕上，第二条是列表的下一行
        assertTrue(texts.toString(), texts.contains("新学期手表使用小贴士"));
        ListView list = (ListView) tab.findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("亲子阅读打卡活动", ((TextView) second.findViewById(R.id.item_title)).getText().toString());
        // 热门聊天室（轮播的第一页）和上面一排头像
        assertTrue(texts.toString(), texts.contains("一年级家长交流"));
        assertTrue(texts.toString(), texts.contains("亲子阅读"));
        assertEquals(2, rooms.getAdapter().getItemCount());

        // 应用消息存在本地，都未读；点开一条，它记为已读
        AppMessageDao dao = MyApplication.getInstance().getDefaultSession().getAppMessageDao();
        assertEquals(2, dao.queryBuilder().where(AppMessageDao.Properties.IsRead.eq(false)).count());
        View first = list.getAdapter().getView(1, null, list);
        first.findViewById(R.id.app_message_container).performClick();
        for (int i = 0; i < 200 && dao.queryBuilder().where(AppMessageDao.Properties.IsRead.eq(false)).count() != 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, dao.queryBuilder().where(AppMessageDao.Properties.IsRead.eq(false)).count());

        // 消息的“更多”：我的消息带着首页的手表（手表列表到了以后）
        Intent messages = null;
        for (int i = 0; i < 200 && (messages == null || messages.getSerializableExtra("list") == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            first.findViewById(R.id.news_title_more).performClick();
            messages = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(MyMessageActivity_.class.getName(), messages.getComponent().getClassName());
        assertEquals(2, ((List<?>) messages.getSerializableExtra("list")).size());
    }

    @Test
    public void moreOpensTheLobbyAndARoomOrARoomBannerItsConversation() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity home = controller.get();
        View tab = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView rooms = (RecyclerView) tab.findViewById(R.id.chat_room_list);
        for (int i = 0; i < 200 && rooms.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        tab.findViewById(R.id.more_chat_room).performClick();
        assertEquals(VoiceChattingRoomActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rooms.getChildAt(1).findViewById(R.id.item_container).performClick();
        assertEquals(3002, VoiceChattingRoomActivityTest.nextRoom(home).roomid);
        OpenBannerUrlUtil.openUrl(home, new GuangGao(OpenBannerUrlUtil.TYPE_ROOM, "3001"));
        assertEquals(3001, VoiceChattingRoomActivityTest.nextRoom(home).roomid);
        controller.pause().stop().destroy();
    }
}
