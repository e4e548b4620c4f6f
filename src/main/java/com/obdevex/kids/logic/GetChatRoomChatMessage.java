/*
 * Turns a chat-room push or a server query into locally stored chat-room messages and hands them
 * to PushManager. When the instance was built from a push JSON, run() first reads roomid, title,
 * content and the "pushTtype" code, and uses the code to decide whether to fetch file messages
 * from the server and whether to raise a notification. It then either queries one room, or every
 * room when roomid is empty, and converts each returned record with processChatRoomOssMessage, or
 * it builds a single notice entry from the JSON with processChatRoomNoticeMessage. All collected
 * messages are inserted in one transaction and passed to PushManager.onNewChatRoomChatMessage with
 * the title, content, alarm and notification flags.
 */
package com.obdevex.kids.logic;

import android.text.TextUtils;

import com.obdevex.kids.base.Event;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.ChatRoomChatMessageDao;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.ui.oss.ChatRoomOssMessageResult;
import com.obdevex.kids.ui.oss.QueryAllRoomChatOssFileParams;
import com.obdevex.kids.ui.oss.QueryRoomChatOssFileParams;
import com.obdevex.kids.utils.Base64Utils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class GetChatRoomChatMessage implements Runnable {
    private static long preTime = 0;
    private final String userkey;
    private final String userid;
    private String roomid;
    private String title;
    private String content;
    /**
     * Starts as the constructor value; when a push JSON is present, a recognised pushTtype
     * overwrites it in run(), and only "211" sets it true.
     */
    private boolean isOssMessage = false;//是否Oss的消息
    /**
     * Only pushTtype "211", "214" and "215" set this true, so instances built without JSON never
     * request a notification.
     */
    private boolean sendNotification = false;
    /**
     * Not used for any decision here; it is forwarded unchanged to PushManager.
     */
    public boolean isAlarm = false;
    public NetworkClient networkClient;
    public ChatRoomChatMessageDao chatRoomChatMessageDao;
    /**
     * Set only by the JSON constructor; when non-null its values override roomid and both flags at
     * the start of run().
     */
    private JSONObject jsonObject;

    public GetChatRoomChatMessage(String userkey, String userid,
                                  String roomid, boolean isOssMessage) {
        this.userid = userid;
        this.userkey = userkey;
        this.roomid = roomid;
        this.isOssMessage = isOssMessage;
        this.isAlarm = false;
    }

    public GetChatRoomChatMessage(String userkey, String userid,
                                  String roomid, boolean isOssMessage, boolean isAlarm) {
        this.userid = userid;
        this.userkey = userkey;
        this.roomid = roomid;
        this.isOssMessage = isOssMessage;
        this.isAlarm = isAlarm;
    }

    /**
     * roomid is left null here and is filled from the JSON's "roomid" key when run() executes.
     */
    public GetChatRoomChatMessage(String userkey, String userid,
                                  JSONObject jsonObject, boolean isOssMessage) {
        this.userid = userid;
        this.userkey = userkey;
        this.jsonObject = jsonObject;
        this.isOssMessage = isOssMessage;
        this.isAlarm = false;
    }

    @Override
    public void run() {
        // The client and DAO are fetched from the application when the task runs, not when it is
        // constructed.
        networkClient = MyApplication.getInstance().getNetworkClient();
        chatRoomChatMessageDao = MyApplication.getInstance().getDefaultSession().getChatRoomChatMessageDao();
        ChatRoomOssMessageResult chatRoomOssMessage;
        ArrayList<ChatRoomChatMessage> chatRoomChatMessages = new ArrayList<>();
        if (jsonObject != null) {
            try {
                // optString returns an empty string for a missing key, so a push without "roomid"
                // leads to the all-rooms query below.
                roomid = jsonObject.optString("roomid");
                title = jsonObject.optString("title");
                content = jsonObject.optString("content");
                String pushTtype = jsonObject.optString("pushTtype");
                // Example: "214" gives isOssMessage false and sendNotification true, so the notice
                // path builds a kicked-out entry of type 12 and asks for a notification; a code
                // not listed here leaves both flags at their constructor values.
                switch (pushTtype) {
                    case "211":
                    {
                        isOssMessage = true;
                        sendNotification = true;
                        break;
                    }
                    case "214":
                    {
                        isOssMessage = false;
                        sendNotification = true;
                        break;
                    }
                    case "215":
                    {
                        isOssMessage = false;
                        sendNotification = true;
                        break;
                    }
                    case "219":
                    {
                        isOssMessage = false;
                        sendNotification = false;
                        break;
                    }
                    case "212":
                    {
                        isOssMessage = false;
                        sendNotification = false;
                        break;
                    }
                    case "213":
                    {
                        isOssMessage = false;
                        sendNotification = false;
                        break;
                    }
                    case "220":
                    {
                        isOssMessage = false;
                        sendNotification = false;
                        break;
                    }
                    case "221":
                    {
                        isOssMessage = false;
                        sendNotification = false;
                        break;
                    }
                    case "222":
                    {
                        isOssMessage = false;
                        sendNotification = false;
                        break;
                    }
                    case "223":
                    {
                        isOssMessage = false;
                        sendNotification = false;
                        break;
                    }
                    case "224":
                    {
                        isOssMessage = false;
                        sendNotification = false;
                        break;
                    }
                    case "225":
                    {
                        isOssMessage = false;
                        sendNotification = false;
                        break;
                    }
                    case "226":
                    {
                        isOssMessage = false;
                        sendNotification = false;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed, and run() carries on with whatever fields were
                // already set.
                e.printStackTrace();
            }
        }

        if (isOssMessage) {
            // An empty or missing roomid switches to the query that covers all of the user's
            // rooms.
            if (TextUtils.isEmpty(roomid)) {
                QueryAllRoomChatOssFileParams queryAllRoomChatOssFileParams = new QueryAllRoomChatOssFileParams(userid, userkey);
                chatRoomOssMessage = networkClient.socketRequestChatRoomInfoNew(ChatRoomOssMessageResult.class, queryAllRoomChatOssFileParams);
            } else {
                QueryRoomChatOssFileParams queryRoomChatOssFileParams = new QueryRoomChatOssFileParams(userid, userkey, roomid);
                chatRoomOssMessage = networkClient.socketRequestChatRoomInfoNew(ChatRoomOssMessageResult.class, queryRoomChatOssFileParams);
            }
            // Only a non-null reply with code 0 counts as success; otherwise nothing is collected
            // and the insert and dispatch below are skipped.
            if (chatRoomOssMessage != null && chatRoomOssMessage.code == 0) {
                List<ChatRoomOssMessageResult.ChatRoomOssfileupMessage> ossMessageList = chatRoomOssMessage.result;
                for (ChatRoomOssMessageResult.ChatRoomOssfileupMessage chatRoomOssfileuplist : ossMessageList) {
                    processChatRoomOssMessage(chatRoomOssfileuplist, chatRoomChatMessages);
                }
            }
        } else if (jsonObject != null) {
            // Non-file messages are built only from a push JSON; an instance created with a roomid
            // and isOssMessage false collects nothing.
            processChatRoomNoticeMessage(jsonObject, chatRoomChatMessages);
        }
        // An empty list means no database write and no PushManager call, which is the case for
        // pushTtype "213".
        if (chatRoomChatMessages.size() > 0) {
            chatRoomChatMessageDao.insertInTx(chatRoomChatMessages);
            PushManager.onNewChatRoomChatMessage(chatRoomChatMessages, title, content, isAlarm, sendNotification, jsonObject);
            title = "";
        }
    }

    private void processChatRoomOssMessage(ChatRoomOssMessageResult.ChatRoomOssfileupMessage chatRoomOssfileupMessage, ArrayList<ChatRoomChatMessage> chatRoomChatMessages) {
        ChatRoomChatMessage chatRoomChatMessage = new ChatRoomChatMessage();
        chatRoomChatMessage.setRoomid(String.valueOf(chatRoomOssfileupMessage.roomid));
        chatRoomChatMessage.setTime(chatRoomOssfileupMessage.uptime);
        chatRoomChatMessage.setUserid(userid);
        chatRoomChatMessage.setName(chatRoomOssfileupMessage.joinusername);
        chatRoomChatMessage.setIcon(chatRoomOssfileupMessage.joinuserimageurl);
        chatRoomChatMessage.setStatus(2);
        chatRoomChatMessage.setIsowner(chatRoomOssfileupMessage.isowner);
        // Example: body "abc@eiot@5" gives content "abc" and extraInfo 5; a non-numeric second
        // part makes Integer.valueOf throw NumberFormatException, which nothing in this class
        // catches.
        if (chatRoomOssfileupMessage.filetype == 1) {
            String[] bodySpilt = chatRoomOssfileupMessage.body.split("@eiot@");
            chatRoomChatMessage.setContent(bodySpilt[0]);
            chatRoomChatMessage.setExtraInfo(Integer.valueOf(bodySpilt[1]));
            chatRoomChatMessage.setIsProcessed(false);
            chatRoomChatMessage.setType(chatRoomOssfileupMessage.filetype);
        } else if (chatRoomOssfileupMessage.filetype == 2) {
            String[] bodySpilt = chatRoomOssfileupMessage.body.split("@eiot@");
            chatRoomChatMessage.setContent(bodySpilt[1]);
            chatRoomChatMessage.setThumbnailContent(bodySpilt[0]);
            chatRoomChatMessage.setType(chatRoomOssfileupMessage.filetype);
        } else if (chatRoomOssfileupMessage.filetype == 3) {
            // The body is passed through Base64Utils.setDecrypt before it is split, unlike the
            // other file types.
            String[] bodySpilt = Base64Utils.setDecrypt(chatRoomOssfileupMessage.body).split("@eiot@");
            // the first field of the decrypted body selects the message type
            if ("2".equals(bodySpilt[0])) {
                chatRoomChatMessage.setType(5);
            } else {
                chatRoomChatMessage.setType(3);
            }

            // A decrypted body with no separator still produces a message of type 3 or 5, just
            // without content.
            if (bodySpilt.length > 1) {
                chatRoomChatMessage.setContent(bodySpilt[1]);
            }
        } else if (chatRoomOssfileupMessage.filetype == 4) {
            String[] bodySpilt = chatRoomOssfileupMessage.body.split("@eiot@");
            chatRoomChatMessage.setContent(bodySpilt[1]);
            chatRoomChatMessage.setThumbnailContent(bodySpilt[0]);
            chatRoomChatMessage.setType(chatRoomOssfileupMessage.filetype);
        }
        // A filetype other than 1 to 4 gets only the common fields, with no type or content set
        // here.
        chatRoomChatMessage.isLeft = true;
        chatRoomChatMessages.add(chatRoomChatMessage);
    }


    /**
     * Builds at most one entry from a push JSON; the roomid read here is the same JSON value run()
     * already stored in the field.
     */
    private void processChatRoomNoticeMessage(JSONObject jsonObject, ArrayList<ChatRoomChatMessage> chatRoomChatMessages) {
        String pushTtype = jsonObject.optString("pushTtype");
        String roomid = jsonObject.optString("roomid");
        ChatRoomChatMessage chatRoomChatMessage = new ChatRoomChatMessage();
        switch (pushTtype) {
            // The joining user's id is stored as terminalid, and the content is fixed text.
            case "212"://:房间内新人加入
            {
                String joinusername_jion = jsonObject.optString("joinusername");
                String joinuserimageurl_jion = jsonObject.optString("joinuserimageurl");
                String joinuserid_jion = jsonObject.optString("joinuserid");
                chatRoomChatMessage.setName(joinusername_jion);
                chatRoomChatMessage.setIcon(joinuserimageurl_jion);
                chatRoomChatMessage.setTerminalid(joinuserid_jion);
                chatRoomChatMessage.setContent("进入房间");
                chatRoomChatMessage.setType(10);
                break;
            }
            // This code only asks listeners to refresh room info; the check after the switch keeps
            // it from adding any message.
            case "213":
            {
                EventBus.getDefault().post(Event.REFRESH_CHAT_ROOM_INFO);
                break;
            }
            case "214"://：被踢出房间
            {
                String joinusername_tick = jsonObject.optString("joinusername");
                String joinuserimageurl_tick = jsonObject.optString("joinuserimageurl");
                String joinuserid_tick = jsonObject.optString("joinuserid");
                chatRoomChatMessage.setName(joinusername_tick);
                chatRoomChatMessage.setIcon(joinuserimageurl_tick);
                chatRoomChatMessage.setTerminalid(joinuserid_tick);
                chatRoomChatMessage.setContent("被踢出房间");
                chatRoomChatMessage.setType(12);
                break;
            }
            // The disband event is posted before the entry is stored, because the insert happens
            // in run() only after this method returns.
            case "215"://：房间解散
            {
                chatRoomChatMessage.setContent("解散房间");
                chatRoomChatMessage.setType(11);
                EventBus.getDefault().post(Event.CHAT_ROOM_DISBAND);
                break;
            }
            // These codes keep the whole push JSON as text in the content, so its fields can be
            // read later from the stored message.
            case "219":
            case "220":
            case "221":
            case "222":
            case "223":
            case "224":
            case "225":
            case "226":
            {
                String jsonStr = jsonObject.toString();
                chatRoomChatMessage.setContent(jsonStr);
                chatRoomChatMessage.setType(13);
                break;
            }
            // Unlisted codes get type 13 with no content; "211" never arrives here because it
            // always takes the file-message path.
            default:
                chatRoomChatMessage.setType(13);
                break;
        }
        if ("213".equals(pushTtype)) {
            return;
        }
        chatRoomChatMessage.setStatus(2);
        // Notice entries are stamped with the device's current local time, whereas file messages
        // use the server's upload time.
        chatRoomChatMessage.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        chatRoomChatMessage.setUserid(userid);
        chatRoomChatMessage.setRoomid(roomid);
        chatRoomChatMessage.isLeft = true;
        chatRoomChatMessages.add(chatRoomChatMessage);
    }

}
