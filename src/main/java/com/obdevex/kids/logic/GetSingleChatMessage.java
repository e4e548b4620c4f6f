/*
 * Fetches pending push counts for the user's terminals over blocking socket requests, then pulls
 * each terminal's user-side records, terminal-side alerts and chat messages and stores them
 * through greenDAO. It then raises one notification per category, either through PushManager or as
 * a PushNotification posted on EventBus. run drives the flow and passes a fresh per-terminal
 * dbCount array into the two void saveToDB overloads, which write their category counts into it.
 * The terminal-side overload also leaves notification text in tempTitle and tempContent, which run
 * reads right after. So the user read, then the terminal read, must both finish before the counts
 * are summed.
 */
package com.obdevex.kids.logic;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import com.obdevex.kids.base.Event;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.AuthPassDao;
import com.obdevex.kids.dao.AuthPhoneDao;
import com.obdevex.kids.dao.ChatMessageDao;
import com.obdevex.kids.dao.DaoSession;
import com.obdevex.kids.dao.IsChagerDao;
import com.obdevex.kids.dao.IsDetachedDao;
import com.obdevex.kids.dao.IsLowbatDao;
import com.obdevex.kids.dao.KickUserDao;
import com.obdevex.kids.dao.OwnerChangeDao;
import com.obdevex.kids.dao.PushFencingDao;
import com.obdevex.kids.dao.SosMsgDao;
import com.obdevex.kids.entities.AuthPass;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.entities.IsChager;
import com.obdevex.kids.entities.IsDetached;
import com.obdevex.kids.entities.IsLowbat;
import com.obdevex.kids.entities.KickUser;
import com.obdevex.kids.entities.OwnerChange;
import com.obdevex.kids.entities.PushFencing;
import com.obdevex.kids.entities.PushNotification;
import com.obdevex.kids.entities.SosMsg;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.GetPushNotificationParams;
import com.obdevex.kids.network.request.QueryChatMsgParams;
import com.obdevex.kids.network.request.TerminalReadParams;
import com.obdevex.kids.network.request.UserReadParams;
import com.obdevex.kids.network.response.GetPushNotificationResult;
import com.obdevex.kids.network.response.QueryChatMsgResult2;
import com.obdevex.kids.network.response.TerminalReadResult;
import com.obdevex.kids.network.response.UserReadResult;
import com.obdevex.kids.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONObject;

/**
 * Each instance carries one user's credentials and an optional push payload. The mutable fields
 * tempTitle and tempContent are shared between run and the terminal-side saveToDB for the duration
 * of a single terminal's pass.
 */
public class GetSingleChatMessage implements Runnable {
    private final String userid;
    private final String userkey;
    private Context context;
    private PushFencing pushFencing;
    /**
     * May be null; when it is, notification text comes from tempTitle/tempContent or from fixed
     * strings instead of from the payload's "title" and "content" keys.
     */
    private final JSONObject jsonObject;
    private String taskId = "";
    /**
     * When true, SOS or fence alerts and new chat messages are forwarded as a PushNotification
     * event rather than shown through PushManager.
     */
    private boolean companyPush;

    /**
     * Leaves companyPush false, so every notification goes through PushManager.
     */
    public GetSingleChatMessage(String userkey, String userid, JSONObject jsonObject) {
        this.userid = userid;
        this.userkey = userkey;
        this.jsonObject = jsonObject;
        this.companyPush = false;
    }

    /**
     * Same as the three-argument constructor but lets the caller pick the EventBus forwarding
     * path.
     */
    public GetSingleChatMessage(String userkey, String userid, JSONObject jsonObject, boolean companyPush) {
        this.userid = userid;
        this.userkey = userkey;
        this.jsonObject = jsonObject;
        this.companyPush = companyPush;
    }

    @Override
    public void run() {

        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        // First request returns, per terminal, how many user, terminal, image and chat items are
        // waiting; the later requests are only made for nonzero counts.
        GetPushNotificationResult getPushNotificationResult =
                networkClient.socketBlockingRequest(
                        GetPushNotificationResult.class,
                        new GetPushNotificationParams(
                                userkey,
                                userid));

        // Any other code, or a null result, ends the run with nothing stored or notified.
        if (getPushNotificationResult != null && getPushNotificationResult.code == 0) {
            //遍历拿到全部会话id
            for (GetPushNotificationResult.MessageCount messageCount : getPushNotificationResult.result.terminallist) {
                //0-4为终端消息条数，5-8为用户消息条数
                int[] dbCount = new int[11];
                // Reset for every terminal so alert text from the previous terminal cannot leak
                // into this one; dbCount is also new per terminal, and its slots 9 and 10 are
                // never written, so they stay 0.
                tempTitle = "";
                tempContent = "";
                // Fills dbCount slots 5 to 8 and stores authorization, ownership and kick records.
                if (messageCount.usercount != 0) {
                    UserReadResult userReadResult =
                            networkClient.socketBlockingRequest(
                                    UserReadResult.class,
                                    new UserReadParams(
                                            userkey,
                                            userid,
                                            messageCount.terminalid));

                    saveToDB(userReadResult, dbCount);
                }
                // Fills dbCount slots 0 to 4, stores battery, SOS, detach and fence alerts, and
                // sets tempTitle/tempContent.
                if (messageCount.terminalcount != 0) {
                    TerminalReadResult terminalReadResult =
                            networkClient.socketBlockingRequest(
                                    TerminalReadResult.class,
                                    new TerminalReadParams(
                                            userkey,
                                            userid,
                                            messageCount.terminalid));

                    saveToDB(terminalReadResult, dbCount);
                }

                //统计总未读条数
                int newSingle = 0;
                // Total of all categories, e.g. 2 low-battery rows plus a realCount of 1 for phone
                // authorizations gives 3.
                for (int aDbCount : dbCount) {
                    newSingle += aDbCount;
                }

                // Zero when both reads failed or returned empty lists, in which case no alert
                // notification is raised for this terminal.
                if (newSingle != 0) {
                    //取出通知的title和content
                    String title;
                    String content;
                    // optString yields an empty string for a missing key, so a payload without
                    // "title" gives an empty title rather than falling back.
                    if (jsonObject!=null) {
                        title = jsonObject.optString("title");
                        content = jsonObject.optString("content");
                    }else{
                        // These hold the text of the last nonzero terminal category. If only
                        // user-side records arrived, they are still the empty strings set at the
                        // top of the loop.
                        title=tempTitle;
                        content=tempContent;
                    }
                    //没有sos和围栏消息时直接通知
                    if (dbCount[2] == 0 && dbCount[4] == 0){
                        // Slot 2 is the SOS count and slot 4 the fence count; with neither present
                        // the notification is sent without the payload.
                        PushManager.onNewEiotMessage(messageCount.terminalid, newSingle, dbCount,
                                title,content);
                    }else if (companyPush) {
                        //通过EventBus转发推送
                        PushNotification pushNotification = new PushNotification();
                        // jsonObject is dereferenced here and in the next line, so this branch
                        // relies on a payload being supplied with companyPush.
                        pushNotification.terminalid = messageCount.terminalid;
                        pushNotification.pushType = jsonObject.optString("pType");
                        pushNotification.jsonObject = jsonObject;
                        EventBus.getDefault().post(pushNotification);
                    }else{
                        // SOS or fence alerts pass the payload along so the receiver can use its
                        // extra fields.
                        PushManager.onNewEiotMessage(messageCount.terminalid, newSingle, dbCount,
                                title,content,jsonObject);
                    }
                }
                //接下来是单聊消息
                //如果img count或者chatcount不为0则请求单聊消息
                if (messageCount.imgcount != 0 || messageCount.chatcount != 0) {

                    // Requested only when the summary reports images or chats. This request's
                    // argument order is userid before userkey, unlike the others.
                    QueryChatMsgResult2 queryChatMsgResult =
                            networkClient.socketBlockingRequest(
                                    QueryChatMsgResult2.class,
                                    new QueryChatMsgParams(
                                            userid,
                                            userkey,
                                            messageCount.terminalid));
                    //存入数据库

                    int count = saveToDB(queryChatMsgResult);
                    // count is the number of voice plus image rows just stored, 0 if the request
                    // failed.
                    if (count != 0 ) {
                        String title;
                        String content;
                        if (jsonObject!=null){
                            title = jsonObject.optString("title");
                            content = jsonObject.optString("content");
                        }else{
                            // Fixed fallback text is used for both voice and image messages.
                            title="单聊提醒";
                            content="宝贝给您发来一条语音,请注意查收!";
                        }
                        // As above, this path reads "pType" from jsonObject.
                        if (companyPush) {
                            //通过EventBus转发推送
                            PushNotification pushNotification = new PushNotification();
                            pushNotification.terminalid = messageCount.terminalid;
                            pushNotification.pushType = jsonObject.optString("pType");
                            pushNotification.jsonObject = jsonObject;
                            EventBus.getDefault().post(pushNotification);
                        }else{
                            // Passes the stored message count so the notification can show how
                            // many arrived.
                            PushManager.onNewSingleMessage(
                                    messageCount.terminalid,
                                    count,
                                    title,
                                    content,jsonObject
                            );
                        }

                    }
                }
            }
        }
    }

    /**
     * Converts the chat query result into ChatMessage rows and returns how many it stored. Voice
     * items become type 0 and image items become type 1 with imgType kept in extraInfo. Each kind
     * is inserted in its own transaction, and null or failed results return 0. For example, 2
     * voices and 1 image insert 3 rows and return 3.
     */
    private int saveToDB(QueryChatMsgResult2 queryChatMsgResult) {//保存到数据库
        if (queryChatMsgResult == null ||queryChatMsgResult.code != 0){
            return 0;
        }

        ChatMessageDao chatMessageDao = MyApplication.getInstance().getDefaultSession().getChatMessageDao();

        // Assumes the voice and img lists are present in a successful result, since their sizes
        // are read unconditionally here and at the return.
        if (queryChatMsgResult.result.voice.size() != 0) {
            ArrayList<ChatMessage> toSaveList = new ArrayList<>();
            for (QueryChatMsgResult2.Voice voice : queryChatMsgResult.result.voice) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setTime(voice.datetime);
                // Rows are recorded as sent from the terminal to this user, with the message id
                // stored as the content.
                chatMessage.setFrom(queryChatMsgResult.result.terminalid);
                chatMessage.setTo(userid);
                chatMessage.setContent(voice.msgid);
                chatMessage.setType(0);
                toSaveList.add(chatMessage);
            }
            chatMessageDao.insertInTx(toSaveList);
        }
        if (queryChatMsgResult.result.img.size() != 0) {
            ArrayList<ChatMessage> toSaveList = new ArrayList<>();
            for (QueryChatMsgResult2.Img img : queryChatMsgResult.result.img) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setTime(img.datetime);
                chatMessage.setFrom(queryChatMsgResult.result.terminalid);
                chatMessage.setTo(userid);
                chatMessage.setContent(img.msgid);
                chatMessage.setType(1);
                //这个位置用来存imgType
                chatMessage.setExtraInfo(img.imgType);
                // Image rows are marked processed on insert, while voice rows leave that flag
                // unset.
                chatMessage.setIsProcessed(true);
                toSaveList.add(chatMessage);
                Logger.i(chatMessage.toString());
            }
            chatMessageDao.insertInTx(toSaveList);
        }
        // Equals the number of rows inserted by the two blocks above.
        return queryChatMsgResult.result.voice.size() + queryChatMsgResult.result.img.size();
    }
    //为通知设置内容
    private String tempTitle;
    /**
     * Together with tempTitle, holds the alert text set by the terminal-side saveToDB and read by
     * run when no payload is given.
     */
    private String tempContent;
    private SosMsg sosMessage;
    /**
     * Writes counts for charging, low battery, SOS, detach and fence into dbCount slots 0 to 4. It
     * then fills in user, terminal and name fields on each record and batch-inserts each nonempty
     * list. On a null or failed result it returns before touching dbCount, so those slots stay 0.
     */
    private void saveToDB(TerminalReadResult terminalReadResult, int[] dbCount) {//保存到数据库
        if (terminalReadResult == null || terminalReadResult.code != 0){
            return;
        }

        // Counts are recorded before inserting so run sees exactly how many alerts of each kind
        // arrived.
        dbCount[0] = terminalReadResult.result.ischager.size();
        dbCount[1] = terminalReadResult.result.islowbat.size();
        dbCount[2] = terminalReadResult.result.sosmsg.size();
        dbCount[3] = terminalReadResult.result.isdetached.size();
        dbCount[4] = terminalReadResult.result.pushfencing.size();

        DaoSession daoSession = MyApplication.getInstance().getDefaultSession();

        if (dbCount[0] != 0) {
            IsChagerDao isChagerDao = daoSession.getIsChagerDao();
            for (IsChager isCharger : terminalReadResult.result.ischager) {
                //补齐terminalid和userid字段
                isCharger.setUserid(userid);
                isCharger.setTerminalid(terminalReadResult.result.terminalid);
                isCharger.setUserterminalname(terminalReadResult.result.userterminalname);
            }
            isChagerDao.insertInTx(terminalReadResult.result.ischager);
            // Each later block overwrites this text, so the final title is from the last nonzero
            // category in the order charge, low battery, SOS, detach, fence.
            tempTitle="电池充电";
            tempContent="宝贝的手表已在充电,敬请关注!";
        }
        if (dbCount[1] != 0) {
            IsLowbatDao isLowbatDao = daoSession.getIsLowbatDao();
            for (IsLowbat isLowbat : terminalReadResult.result.islowbat) {
                //补齐terminalid和userid字段
                isLowbat.setUserid(userid);
                // Low-battery alerts are stored already marked read, unlike the other alert types
                // here.
                isLowbat.setIsRead(true);
                isLowbat.setTerminalid(terminalReadResult.result.terminalid);
                isLowbat.setUserterminalname(terminalReadResult.result.userterminalname);
            }
            isLowbatDao.insertInTx(terminalReadResult.result.islowbat);
            tempTitle="电池电量低";
            tempContent="宝贝的手表电量偏低，请及时充电！";
        }
        if (dbCount[2] != 0) {
            SosMsgDao sosMsgDao = daoSession.getSosMsgDao();
            for (SosMsg sosMsg : terminalReadResult.result.sosmsg) {
                //补齐terminalid和userid字段
                sosMsg.setUserid(userid);
                sosMsg.setTerminalid(terminalReadResult.result.terminalid);
                sosMsg.setUserterminalname(terminalReadResult.result.userterminalname);
            }
            sosMsgDao.insertInTx(terminalReadResult.result.sosmsg);
            tempTitle="SOS提醒";
            tempContent="宝贝的手表发出SOS求救，请确认是否安全!";
        }
        if (dbCount[3] != 0) {
            IsDetachedDao isDetachedDao = daoSession.getIsDetachedDao();
            for (IsDetached isDetached : terminalReadResult.result.isdetached) {
                //补齐terminalid和userid字段
                isDetached.setUserid(userid);
                isDetached.setTerminalid(terminalReadResult.result.terminalid);
                isDetached.setUserterminalname(terminalReadResult.result.userterminalname);
            }
            isDetachedDao.insertInTx(terminalReadResult.result.isdetached);
            tempTitle="脱落提醒";
            tempContent="宝贝的手表发生脱落告警,敬请关注!";
        }
        if (dbCount[4] != 0) {
            PushFencingDao pushFencingDao = daoSession.getPushFencingDao();
            for (PushFencing pushFencing : terminalReadResult.result.pushfencing) {
                //补齐terminalid和userid字段
                pushFencing.setUserid(userid);
                pushFencing.setTerminalid(terminalReadResult.result.terminalid);
                pushFencing.setUserterminalname(terminalReadResult.result.userterminalname);
            }
            pushFencingDao.insertInTx(terminalReadResult.result.pushfencing);
            tempTitle="围栏提醒";
            // Fence alerts carry an empty content line when shown with this fallback text.
            tempContent="";
        }
        // Posted only after a successful read, once all inserts are done, so badge counts are
        // refreshed from the stored data.
        EventBus.getDefault().post(Event.PIPI_DOT_REFRESH);
    }

    //离线消息保存
    private void saveToDB(UserReadResult userReadResult, int[] dbCount) {//保存到数据库
        // Stores authorization, phone-auth, ownership and kick records, writing their counts into
        // dbCount slots 5 to 8. Phone-auth records are merged with existing unprocessed rows
        // rather than inserted blindly. A null or failed result leaves the slots at 0 and posts no
        // refresh.
        if (userReadResult == null || userReadResult.code != 0){
            return;
        }

        // Raw response sizes; slot 6 is replaced later with the number of unread phone-auth rows
        // actually saved.
        dbCount[5] = userReadResult.result.authpass.size();
        dbCount[6] = userReadResult.result.authphone.size();
        dbCount[7] = userReadResult.result.ownerchange.size();
        dbCount[8] = userReadResult.result.kickuser.size();

        DaoSession daoSession = MyApplication.getInstance().getDefaultSession();

        if (dbCount[5] != 0) {
            AuthPassDao authPassDao = daoSession.getAuthPassDao();
            for (AuthPass authpas : userReadResult.result.authpass) {
                authpas.setUserid(userid);
                authpas.setTerminalid(userReadResult.result.terminalid);
            }
            authPassDao.insertInTx(userReadResult.result.authpass);

            Logger.i("存入,要求验证通过 userid=" + userid + "userReadResult.result.terminalid=" + userReadResult.result.terminalid);
        }

        if (dbCount[6] != 0) {
            AuthPhoneDao authPhoneDao = daoSession.getAuthPhoneDao();

            for (AuthPhone authPhone : userReadResult.result.authphone) {
                //补齐terminalid和userid字段
                authPhone.setUserid(userid);
                authPhone.setTerminalid(userReadResult.result.terminalid);
                //没有version时将isProcessed和isauth设置为true
                if (!authPhone.version){
                    authPhone.setIsProcessed(true);
                    authPhone.setIsauth(true);

                }
            }



            // Loads this user's unprocessed phone-auth rows for the terminal so repeated requests
            // can be merged into them.
            List<AuthPhone> oldList = authPhoneDao.queryBuilder()
                    .where(
                            AuthPhoneDao.Properties.Terminalid.eq(userReadResult.result.terminalid),
                            AuthPhoneDao.Properties.Userid.eq(userid),
                            AuthPhoneDao.Properties.IsProcessed.eq(false))
                    .list();


            //做一个取出再存入，以imei+电话号码为key
            SimpleArrayMap<String, AuthPhone> toSaveMap = new SimpleArrayMap<>();
            String key;
            for (AuthPhone authPhone : oldList) {
                // imei followed by phone is the merge key; an incoming record with the same pair
                // matches an existing row.
                key = authPhone.getImei() + authPhone.getPhone();
                toSaveMap.put(key, authPhone);
            }

            //未处理且已存在的记录只更新时间并标为未读，其余直接覆盖
            for (AuthPhone authPhone : userReadResult.result.authphone) {
                key = authPhone.getImei() + authPhone.getPhone();
                // A processed or new record replaces whatever is under its key. An unprocessed
                // match keeps the existing row and its database id but takes the newer time and
                // becomes unread. Among duplicates in the response the later one wins.
                if (authPhone.getIsProcessed() || !toSaveMap.containsKey(key)) {
                    toSaveMap.put(key, authPhone);
                } else {
                    AuthPhone needChange = toSaveMap.get(key);
                    needChange.setTime(authPhone.getTime());
                    needChange.setIsRead(false);
                }

            }





            // Only unread entries are written: rows without an id are inserted, the rest updated.
            // Example: stored unread A and read B, incoming A' unprocessed and new unread C. A is
            // updated, C is inserted, B is not in the map, so realCount is 2.
            int realCount = 0;
            for (int i = 0; i < toSaveMap.size(); i++) {
                AuthPhone authPhone = toSaveMap.valueAt(i);

                if (!authPhone.getIsRead()) {
                    realCount++;
                    if (authPhone.get_id() == null) {
                        authPhoneDao.insert(authPhone);
                    } else {
                        authPhoneDao.update(authPhone);
                    }


                }
            }
            // realCount then becomes slot 6, so the notification total counts only unread
            // phone-auth entries, including older unread rows that were not in this response.
            Logger.i("存入,请求验证 realCount=" + realCount);

            //重新赋值
            dbCount[6] = realCount;

        }

        // Ownership-change records are appended as returned, with no merge against existing rows.
        if (dbCount[7] != 0) {
            OwnerChangeDao ownerChangeDao = daoSession.getOwnerChangeDao();
            for (OwnerChange ownerChange : userReadResult.result.ownerchange) {
                //补齐terminalid和userid字段
                ownerChange.setUserid(userid);
                ownerChange.setTerminalid(userReadResult.result.terminalid);
            }
            ownerChangeDao.insertInTx(userReadResult.result.ownerchange);
        }

        // Kick records are likewise appended as returned after filling in user and terminal ids.
        if (dbCount[8] != 0) {
            KickUserDao kickUserDao = daoSession.getKickUserDao();
            for (KickUser kickUser : userReadResult.result.kickuser) {
                //补齐terminalid和userid字段
                kickUser.setUserid(userid);
                kickUser.setTerminalid(userReadResult.result.terminalid);
            }
            // Inserted in one transaction. The refresh event below is then posted even if every
            // list was empty.
            kickUserDao.insertInTx(userReadResult.result.kickuser);
        }

        //这里更新数据库后通知刷新，更新皮皮那里的dot
        EventBus.getDefault().post(Event.PIPI_DOT_REFRESH);

    }

}
