package com.obdevex.kids.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.ChatRoomChatMessageDao;
import com.obdevex.kids.dao.DaoSession;
import com.obdevex.kids.dao.IsChagerDao;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.entities.IsChager;
import com.obdevex.kids.entities.SearchText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    private static IsChager chager(String userid, String terminalid, String time) {
        return new IsChager(null, userid, terminalid, "", time, false);
    }

    @Test
    public void laterQueriesReturnOnlyRowsStoredSinceTheLastOne() {
        IsChagerDao dao = MyApplication.getInstance().getDefaultSession().getIsChagerDao();
        dao.insert(chager("u1", "t1", "2024-05-01 08:00:00"));
        dao.insert(chager("u1", "t1", "2024-05-01 09:00:00"));
        dao.insert(chager("u2", "t1", "2024-05-01 09:30:00"));

        assertEquals(2, DbManager.queryIsChager(dao, "u1", "t1", true, false).size());

        dao.insert(chager("u1", "t1", "2024-05-01 10:00:00"));
        dao.insert(chager("u1", "t2", "2024-05-01 10:05:00"));
        List<IsChager> fresh = DbManager.queryIsChager(dao, "u1", "t1", false, false);
        assertEquals(1, fresh.size());
        assertEquals("2024-05-01 10:00:00", fresh.get(0).getTime());
        assertEquals(0, DbManager.queryIsChager(dao, "u1", "t1", false, false).size());

        List<IsChager> all = DbManager.queryIsChager(dao, "u1", "t1", true, true);
        assertEquals(3, all.size());
        assertEquals("2024-05-01 10:00:00", all.get(0).getTime());
    }

    private static ChatRoomChatMessage roomMessage(String roomid, int type, String content, String time) {
        ChatRoomChatMessage m = new ChatRoomChatMessage();
        m.setRoomid(roomid);
        m.setUserid("u1");
        m.setType(type);
        m.setContent(content);
        m.setTime(time);
        return m;
    }

    @Test
    public void chatRoomMessagesCountAsUnreadUntilQueried() {
        new AppDefault().setUserid("u1");
        DaoSession session = MyApplication.getInstance().getDefaultSession();
        ChatRoomChatMessageDao dao = session.getChatRoomChatMessageDao();
        dao.insert(roomMessage("57", 3, "你好", "2024-05-01 08:00:00"));
        dao.insert(roomMessage("57", 1, "/sdcard/a.amr", "2024-05-01 08:01:00"));
        dao.insert(roomMessage("58", 3, "别的房间", "2024-05-01 08:02:00"));

        assertEquals(2, DbManager.queryChatRoomUnReadMessageCount("57"));
        assertArrayEquals(new String[]{"发来一条语音", "2024-05-01 08:01:00"}, DbManager.queryLastChatRoomChatMessage("57"));
        assertArrayEquals(new String[]{"", ""}, DbManager.queryLastChatRoomChatMessage("99"));

        assertEquals(2, DbManager.queryChatRoomMessage("57", "u1", false).size());
        assertEquals(0, DbManager.queryChatRoomUnReadMessageCount("57"));
        assertEquals(1, DbManager.queryChatRoomUnReadMessageCount("58"));

        dao.insert(roomMessage("57", 3, "新的", "2024-05-01 09:00:00"));
        List<ChatRoomChatMessage> fresh = DbManager.queryChatRoomMessage("57", "u1", false);
        assertEquals(1, fresh.size());
        assertEquals("新的", fresh.get(0).getContent());
        assertEquals(3, DbManager.queryChatRoomMessage("57", "u1", true).size());
    }

    @Test
    public void searchHistoryKeepsOneEntryPerTextNewestFirst() {
        DbManager.saveOrQuerySearchText("故事", true);
        DbManager.saveOrQuerySearchText("儿歌", true);
        DbManager.saveOrQuerySearchText("故事", true);
        DbManager.saveOrQuerySearchText("", true);

        List<SearchText> texts = DbManager.saveOrQuerySearchText(null, false);
        assertEquals(2, texts.size());
        assertEquals("故事", texts.get(0).getSearchtext());
        assertEquals("儿歌", texts.get(1).getSearchtext());
    }
}
