package com.obdevex.kids.logic;

import android.database.Cursor;
import android.text.TextUtils;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.AuthPassDao;
import com.obdevex.kids.dao.AuthPhoneDao;
import com.obdevex.kids.dao.ChatRoomChatMessageDao;
import com.obdevex.kids.dao.IsChagerDao;
import com.obdevex.kids.dao.IsDetachedDao;
import com.obdevex.kids.dao.IsLowbatDao;
import com.obdevex.kids.dao.KickUserDao;
import com.obdevex.kids.dao.OwnerChangeDao;
import com.obdevex.kids.dao.PushFencingDao;
import com.obdevex.kids.dao.SearchTextDao;
import com.obdevex.kids.dao.SosMsgDao;
import com.obdevex.kids.dao.SportsMessageDao;
import com.obdevex.kids.dao.TaobaoMessageDao;
import com.obdevex.kids.dao.WeatherMessageDao;
import com.obdevex.kids.entities.AuthPass;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.entities.IsChager;
import com.obdevex.kids.entities.IsDetached;
import com.obdevex.kids.entities.IsLowbat;
import com.obdevex.kids.entities.KickUser;
import com.obdevex.kids.entities.OwnerChange;
import com.obdevex.kids.entities.PushFencing;
import com.obdevex.kids.entities.SearchText;
import com.obdevex.kids.entities.SosMsg;
import com.obdevex.kids.entities.SportsMessage;
import com.obdevex.kids.entities.TaobaoMessage;
import com.obdevex.kids.entities.WeatherMessage;
import com.obdevex.kids.utils.AppDefault;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 本地消息查询。
 * <p>
 * 手表通知（充电、低电、SOS、围栏、授权……）按 用户 + 终端 查询：queryAll 为 true 时取全部，
 * 为 false 时只取上一次查询之后新存入的记录（按主键记住上次查到哪里），这样页面收到新消息后
 * 只追加新的几条。desc 为 true 时按存入顺序倒序返回。
 * <p>
 * 聊天室消息用自己的 isRead 列：查询出来即视为已读，未读数按它统计。
 */
public class DbManager {

    /**
     * 表名:用户:终端 -> 上次查询时表里最大的主键
     */
    private static final Map<String, Long> lastQueriedIds = new HashMap<>();

    public static List<IsChager> queryIsChager(IsChagerDao dao, String userid, String terminalid, boolean queryAll, boolean desc) {
        return queryNotice(dao, IsChagerDao.Properties.Userid, IsChagerDao.Properties.Terminalid, userid, terminalid, queryAll, desc);
    }

    public static List<IsLowbat> queryIsLowbat(IsLowbatDao dao, String userid, String terminalid, boolean queryAll, boolean desc) {
        return queryNotice(dao, IsLowbatDao.Properties.Userid, IsLowbatDao.Properties.Terminalid, userid, terminalid, queryAll, desc);
    }

    public static List<SosMsg> querySosMsg(SosMsgDao dao, String userid, String terminalid, boolean queryAll, boolean desc) {
        return queryNotice(dao, SosMsgDao.Properties.Userid, SosMsgDao.Properties.Terminalid, userid, terminalid, queryAll, desc);
    }

    public static List<IsDetached> queryIsDetached(IsDetachedDao dao, String userid, String terminalid, boolean queryAll, boolean desc) {
        return queryNotice(dao, IsDetachedDao.Properties.Userid, IsDetachedDao.Properties.Terminalid, userid, terminalid, queryAll, desc);
    }

    public static List<PushFencing> queryPushFencing(PushFencingDao dao, String userid, String terminalid, boolean queryAll, boolean desc) {
        return queryNotice(dao, PushFencingDao.Properties.Userid, PushFencingDao.Properties.Terminalid, userid, terminalid, queryAll, desc);
    }

    public static List<AuthPass> queryAuthPass(AuthPassDao dao, String userid, String terminalid, boolean queryAll, boolean desc) {
        return queryNotice(dao, AuthPassDao.Properties.Userid, AuthPassDao.Properties.Terminalid, userid, terminalid, queryAll, desc);
    }

    public static List<AuthPhone> queryAuthPhone(AuthPhoneDao dao, String userid, String terminalid, boolean queryAll, boolean desc) {
        return queryNotice(dao, AuthPhoneDao.Properties.Userid, AuthPhoneDao.Properties.Terminalid, userid, terminalid, queryAll, desc);
    }

    public static List<OwnerChange> queryOwnerChange(OwnerChangeDao dao, String userid, String terminalid, boolean queryAll, boolean desc) {
        return queryNotice(dao, OwnerChangeDao.Properties.Userid, OwnerChangeDao.Properties.Terminalid, userid, terminalid, queryAll, desc);
    }

    public static List<KickUser> queryKickUser(KickUserDao dao, String userid, String terminalid, boolean queryAll, boolean desc) {
        return queryNotice(dao, KickUserDao.Properties.Userid, KickUserDao.Properties.Terminalid, userid, terminalid, queryAll, desc);
    }

    public static List<WeatherMessage> queryWeatherMessage(WeatherMessageDao dao, String userid, String terminalid, boolean queryAll, boolean desc) {
        return queryNotice(dao, WeatherMessageDao.Properties.Userid, WeatherMessageDao.Properties.Terminalid, userid, terminalid, queryAll, desc);
    }

    public static List<SportsMessage> querySportsMessage(SportsMessageDao dao, String userid, String terminalid, boolean queryAll, boolean desc) {
        return queryNotice(dao, SportsMessageDao.Properties.Userid, SportsMessageDao.Properties.Terminalid, userid, terminalid, queryAll, desc);
    }

    public static List<TaobaoMessage> queryTaobaoMessage(TaobaoMessageDao dao, String userid, String terminalid, boolean queryAll) {
        return queryNotice(dao, TaobaoMessageDao.Properties.Userid, TaobaoMessageDao.Properties.Terminalid, userid, terminalid, queryAll, false);
    }

    /**
     * 最大主键先取出来再查，取完之后才存入的记录留给下一次查询。
     */
    private static <T> List<T> queryNotice(AbstractDao<T, Long> dao, Property useridProperty, Property terminalidProperty,
                                           String userid, String terminalid, boolean queryAll, boolean desc) {
        Property id = dao.getPkProperty();
        String key = dao.getTablename() + ":" + userid + ":" + terminalid;
        long maxId = queryMaxId(dao);
        QueryBuilder<T> builder = dao.queryBuilder()
                .where(useridProperty.eq(userid), terminalidProperty.eq(terminalid), id.le(maxId));
        synchronized (lastQueriedIds) {
            Long last = lastQueriedIds.get(key);
            if (!queryAll && last != null) {
                builder.where(id.gt(last));
            }
            lastQueriedIds.put(key, maxId);
        }
        if (desc) {
            builder.orderDesc(id);
        } else {
            builder.orderAsc(id);
        }
        return builder.list();
    }

    private static long queryMaxId(AbstractDao<?, ?> dao) {
        Cursor cursor = dao.getDatabase().rawQuery("SELECT MAX(\"" + dao.getPkProperty().columnName + "\") FROM \"" + dao.getTablename() + "\"", null);
        try {
            // 空表时 MAX 为 NULL，getLong 读出 0
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /*-----------聊天室------------*/

    /**
     * queryAll 为 false 时只取未读的；查出来的都标为已读。
     */
    public static List<ChatRoomChatMessage> queryChatRoomMessage(String roomid, String userid, boolean queryAll) {
        ChatRoomChatMessageDao dao = MyApplication.getInstance().getDefaultSession().getChatRoomChatMessageDao();
        QueryBuilder<ChatRoomChatMessage> builder = dao.queryBuilder()
                .where(ChatRoomChatMessageDao.Properties.Roomid.eq(roomid), ChatRoomChatMessageDao.Properties.Userid.eq(userid));
        if (!queryAll) {
            builder.where(ChatRoomChatMessageDao.Properties.IsRead.eq(false));
        }
        List<ChatRoomChatMessage> list = builder.orderAsc(ChatRoomChatMessageDao.Properties._id).list();
        boolean changed = false;
        for (ChatRoomChatMessage message : list) {
            if (!message.getIsRead()) {
                message.setIsRead(true);
                changed = true;
            }
        }
        if (changed) {
            dao.updateInTx(list);
        }
        return list;
    }

    public static int queryChatRoomUnReadMessageCount(String roomid) {
        ChatRoomChatMessageDao dao = MyApplication.getInstance().getDefaultSession().getChatRoomChatMessageDao();
        return (int) dao.queryBuilder()
                .where(ChatRoomChatMessageDao.Properties.Roomid.eq(roomid), ChatRoomChatMessageDao.Properties.IsRead.eq(false),
                        ChatRoomChatMessageDao.Properties.Userid.eq(new AppDefault().getUserid()))
                .count();
    }

    /**
     * @return {最后一条消息的文字, 它的时间}，房间里没有消息时两项都是空串
     */
    public static String[] queryLastChatRoomChatMessage(String roomid) {
        ChatRoomChatMessageDao dao = MyApplication.getInstance().getDefaultSession().getChatRoomChatMessageDao();
        List<ChatRoomChatMessage> list = dao.queryBuilder()
                .where(ChatRoomChatMessageDao.Properties.Roomid.eq(roomid),
                        ChatRoomChatMessageDao.Properties.Userid.eq(new AppDefault().getUserid()))
                .orderDesc(ChatRoomChatMessageDao.Properties._id)
                .limit(1)
                .list();
        if (list.size() == 0) {
            return new String[]{"", ""};
        }
        ChatRoomChatMessage message = list.get(0);
        String content;
        // type 1 : 语音 2:图片 3:文字 4:视频，文件消息的 content 是地址，换成说明文字
        switch (message.getType()) {
            case 1:
                content = "发来一条语音";
                break;
            case 2:
                content = "发来一张图片";
                break;
            case 4:
                content = "发来一个视频";
                break;
            default:
                content = message.getContent() == null ? "" : message.getContent();
                break;
        }
        return new String[]{content, message.getTime() == null ? "" : message.getTime()};
    }

    /*-----------搜索历史------------*/

    /**
     * save 为 true 时先存入 text（同样的文字只留最新一条），然后返回全部历史，最新的在前。
     */
    public static List<SearchText> saveOrQuerySearchText(String text, boolean save) {
        SearchTextDao dao = MyApplication.getInstance().getDefaultSession().getSearchTextDao();
        if (save && !TextUtils.isEmpty(text)) {
            List<SearchText> same = dao.queryBuilder().where(SearchTextDao.Properties.Searchtext.eq(text)).list();
            dao.deleteInTx(same);
            dao.insert(new SearchText(null, text));
        }
        return dao.queryBuilder().orderDesc(SearchTextDao.Properties._id).list();
    }
}
