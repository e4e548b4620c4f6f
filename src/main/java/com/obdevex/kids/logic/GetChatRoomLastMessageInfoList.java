package com.obdevex.kids.logic;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.GetChatRoomLastMessageInfoParams;
import com.obdevex.kids.network.response.ChatRoomLastMessageInfoResult;

/**
 * 取各聊天室的最后一条消息，交给 PushManager 分发给聊天室列表页。
 */
public class GetChatRoomLastMessageInfoList implements Runnable {
    private final String userkey;
    private final String userid;

    public GetChatRoomLastMessageInfoList(String userkey, String userid) {
        this.userkey = userkey;
        this.userid = userid;
    }

    @Override
    public void run() {
        ChatRoomLastMessageInfoResult result = MyApplication.getInstance().getNetworkClient().socketRequestChatRoomInfoNew(
                ChatRoomLastMessageInfoResult.class, new GetChatRoomLastMessageInfoParams(userkey, userid));
        // A null result or a non-zero code leaves the list as it is shown.
        if (result != null && result.code == 0 && result.result != null) {
            PushManager.onNewChatRoomLastMessageList(result.result);
        }
    }
}
