/*
 * Handles a group-chat push by asking the server which terminals have pending messages, then
 * fetching each terminal's group messages in turn. Each batch is stored in one transaction, and a
 * notification is raised either as a PushNotification posted on EventBus, when companyPush is set,
 * or through PushManager.onNewGroupMessage. The title and content come from the push JSON, or from
 * fixed text when no JSON is given.
 */
package com.obdevex.kids.logic;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.GroupChatMessageDao;
import com.obdevex.kids.entities.GroupChatMessage;
import com.obdevex.kids.entities.PushNotification;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.GetGroupMessageParams;
import com.obdevex.kids.network.request.GetPushNotificationParams;
import com.obdevex.kids.network.response.GetGroupMessageResult;
import com.obdevex.kids.network.response.GetPushNotificationResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetGroupChatMessage implements Runnable {
    private final String userkey;
    private final String userid;
    private final JSONObject jsonObject;
    /**
     * Chooses how new messages are announced; the three-argument constructor always leaves it
     * false.
     */
    private boolean companyPush;

    public GetGroupChatMessage(String userkey, String userid, JSONObject jsonObject) {
        this.userid = userid;
        this.userkey = userkey;
        this.jsonObject = jsonObject;
        companyPush = false;
    }

    public GetGroupChatMessage(String userkey, String userid, JSONObject jsonObject, boolean companyPush) {
        this.userid = userid;
        this.userkey = userkey;
        this.jsonObject = jsonObject;
        this.companyPush = companyPush;
    }

    @Override
    public void run() {
        String title;
        String content;
        // The title and content are only forwarded to PushManager; the EventBus route does not use
        // them.
        if (jsonObject != null) {
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
        } else {
            title = "群聊提醒";
            content = "宝贝的家庭圈给您发来一条语音,请注意查收!";
        }
        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        GetPushNotificationParams getPushNotificationParams = new GetPushNotificationParams(userkey, userid);
        GetPushNotificationResult getPushNotificationResult = networkClient.socketBlockingRequest(GetPushNotificationResult.class, getPushNotificationParams);
        // Only a non-null reply with code 0 is processed, and every terminal in terminallist is
        // handled one after another on this thread.
        if (getPushNotificationResult != null && getPushNotificationResult.code == 0) {
            GroupChatMessageDao chatMessageDao = MyApplication.getInstance().getDefaultSession().getGroupChatMessageDao();
            for (GetPushNotificationResult.MessageCount messageCont : getPushNotificationResult.result.terminallist) {
                process(networkClient, chatMessageDao, messageCont.terminalid, title, content);
            }

        }
    }

    /**
     * Stores one terminal's group messages and announces how many arrived; a failed reply or an
     * empty list stores nothing and sends no notice.
     */
    private void process(NetworkClient networkClient, GroupChatMessageDao chatMessageDao, String terminalid, String title, String content) {
        GetGroupMessageParams getGroupMessageParams = new GetGroupMessageParams(userkey, userid, terminalid);
        GetGroupMessageResult getGroupMessageResult = networkClient.socketBlockingRequestNew(GetGroupMessageResult.class, getGroupMessageParams);
        if (getGroupMessageResult != null && getGroupMessageResult.code == 0) {
            if (getGroupMessageResult.result.voiceGroupList == null || getGroupMessageResult.result.voiceGroupList.size() == 0) {
                return;
            }
            ArrayList<GroupChatMessage> list = new ArrayList<>();
            for (GetGroupMessageResult.Voice voice : getGroupMessageResult.result.voiceGroupList) {
                GroupChatMessage chatMessage = new GroupChatMessage();
                chatMessage.setUserid(userid);
                chatMessage.setTerminalid(terminalid);
                // The sender is set only for upType 1 and is otherwise left unset.
                if (voice.upType == 1) {
                    chatMessage.setSender(voice.openuserid);
                }
                // longadddatetime must be numeric text; otherwise Long.parseLong throws
                // NumberFormatException out of run().
                chatMessage.setTime(Long.parseLong(voice.longadddatetime));
                chatMessage.setContent(voice.msgid);
                // Example: fileType 1 gives type 0 and stays unprocessed, while fileType 2 gives
                // type 1 and is marked processed.
                int type = voice.fileType - 1;
                chatMessage.setType(type);
                if (type != 0) {
                    chatMessage.setIsProcessed(true);
                }
                list.add(chatMessage);
            }
            chatMessageDao.insertInTx(list);
            int newGroup = getGroupMessageResult.result.voiceGroupList.size();
            if (newGroup != 0) {
                // The EventBus route carries the push's "pType" and the raw JSON instead of a
                // message count.
                if (companyPush) {
                    PushNotification pushNotification = new PushNotification();
                    pushNotification.terminalid = terminalid;
                    pushNotification.pushType = jsonObject.optString("pType");
                    pushNotification.jsonObject=jsonObject;
                    EventBus.getDefault().post(pushNotification);
                } else {
                    PushManager.onNewGroupMessage(terminalid, newGroup, title, content, jsonObject);
                }
            }
        }
    }
}
