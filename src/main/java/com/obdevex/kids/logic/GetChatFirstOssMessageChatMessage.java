/*
 * Runnable that fetches a chat room's file-message history with a blocking socket request and
 * converts each entry to a ChatRoomChatMessage. The converted messages are inserted in one
 * transaction and then handed to PushManager.onNewChatRoomChatMessage. The network client and DAO
 * come from MyApplication inside run, so construction does no I/O.
 */
package com.obdevex.kids.logic;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.ChatRoomChatMessageDao;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.ChatRoomHistroyMessageListParams;
import com.obdevex.kids.ui.oss.ChatFirstRoomOssMessageResult;
import com.obdevex.kids.utils.Base64Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取聊天室历史消息，这些消息是经过oss上传的文件消息
 */
public class GetChatFirstOssMessageChatMessage implements Runnable {

    private final String userkey;
    private final String userid;
    /**
     * Filled at the start of run rather than in the constructor, so it is null until run executes.
     */
    public ChatRoomChatMessageDao chatRoomChatMessageDao;
    public NetworkClient networkClient;
    private String roomid;
    private boolean sendNotification = false;
    private String title;

    public GetChatFirstOssMessageChatMessage(String userKey, String userId, String roomid) {
        this.userid = userId;
        this.userkey = userKey;
        this.roomid = roomid;
    }

    @Override
    public void run() {
        networkClient = MyApplication.getInstance().getNetworkClient();
        chatRoomChatMessageDao = MyApplication.getInstance().getDefaultSession().getChatRoomChatMessageDao();
        ArrayList<ChatRoomChatMessage> chatRoomChatMessages = new ArrayList<>();

        ChatRoomHistroyMessageListParams chatRoomHistroyMessageListParams = new ChatRoomHistroyMessageListParams(userid,userkey,roomid);
        ChatFirstRoomOssMessageResult result = networkClient.socketRequestChatRoomInfoNew(ChatFirstRoomOssMessageResult.class,chatRoomHistroyMessageListParams);
        // A null result or a nonzero code leaves the list empty, so nothing is inserted and
        // PushManager is not called.
        if (result != null) {
            if (result.code == 0) {
                List<ChatFirstRoomOssMessageResult.ChatRoomOssfileupMessage> ossMessageList = result.result;
                for (ChatFirstRoomOssMessageResult.ChatRoomOssfileupMessage chatRoomOssfileupMessage : ossMessageList) {
                    processChatRoomOssMessage(chatRoomOssfileupMessage, chatRoomChatMessages);
                }
            }
        }
        // Skipped for an empty history. insertInTx writes the whole batch in one transaction.
        if (chatRoomChatMessages.size() > 0) {
            chatRoomChatMessageDao.insertInTx(chatRoomChatMessages);
            PushManager.onNewChatRoomChatMessage(chatRoomChatMessages, title, "", false, sendNotification, null);
            title = "";
        }

    }

    /**
     * 把oss文件消息转换为聊天室消息
     *
     * @param ossMessage         未处理的oss消息
     * @param chatRoomChatMessages 已处理的消息列表
     */
    private void processChatRoomOssMessage(ChatFirstRoomOssMessageResult.ChatRoomOssfileupMessage ossMessage,
                                           ArrayList<ChatRoomChatMessage> chatRoomChatMessages) {
        // Each message gets status 2, and its userid is the current user whoever sent it.
        ChatRoomChatMessage chatRoomChatMessage = new ChatRoomChatMessage();
        chatRoomChatMessage.setRoomid(roomid);
        chatRoomChatMessage.setTime(ossMessage.uptime);
        chatRoomChatMessage.setUserid(userid);
        chatRoomChatMessage.setName(ossMessage.joinusername);
        chatRoomChatMessage.setIcon(ossMessage.joinuserimageurl);
        chatRoomChatMessage.setStatus(2);
        chatRoomChatMessage.setIsowner(ossMessage.isowner);
        // Body format "content@eiot@number": for example "x@eiot@12" gives content "x" and
        // extraInfo 12. A body with no separator throws ArrayIndexOutOfBoundsException, and a
        // non-numeric second part throws NumberFormatException; neither is caught in this class.
        if (ossMessage.filetype == 1) {
            String[] bodySpilt = ossMessage.body.split("@eiot@");
            chatRoomChatMessage.setContent(bodySpilt[0]);
            chatRoomChatMessage.setExtraInfo(Integer.valueOf(bodySpilt[1]));
            chatRoomChatMessage.setIsProcessed(false);
            chatRoomChatMessage.setType(ossMessage.filetype);
        } else if (ossMessage.filetype == 2) {
            // The part before the separator is the thumbnail and the part after is the main
            // content; filetype 4 below is split the same way.
            String[] bodySpilt = ossMessage.body.split("@eiot@");
            chatRoomChatMessage.setContent(bodySpilt[1]);
            chatRoomChatMessage.setThumbnailContent(bodySpilt[0]);
            chatRoomChatMessage.setType(ossMessage.filetype);
        } else if (ossMessage.filetype == 3) {
            // The body is decoded with Base64Utils.setDecrypt before splitting. A first field of
            // "2" gives type 5, anything else gives type 3. Content is set only when a second
            // field exists.
            String body = Base64Utils.setDecrypt(ossMessage.body);
            String[] bodySpilt = body.split("@eiot@");
            if ("2".equals(bodySpilt[0])) {
                chatRoomChatMessage.setType(5);
            } else {
                chatRoomChatMessage.setType(3);
            }
            if (bodySpilt.length > 1)
                chatRoomChatMessage.setContent(bodySpilt[1]);
        }  else if (ossMessage.filetype == 4) {
            String[] bodySpilt = ossMessage.body.split("@eiot@");
            chatRoomChatMessage.setContent(bodySpilt[1]);
            chatRoomChatMessage.setThumbnailContent(bodySpilt[0]);
            chatRoomChatMessage.setType(ossMessage.filetype);
        }
        //区分自己发送的和他人发送的消息
        if (ossMessage.joinuserid.equals(userid)) {
            chatRoomChatMessage.setSender(userid);
        } else {
            chatRoomChatMessage.isLeft = true;
        }
        chatRoomChatMessages.add(chatRoomChatMessage);
    }
}
