/*
 * Fetches the user's chat-room list from the server and passes the result to
 * PushManager.onRefreshChatRoomList. If either credential given to the constructor is empty, both
 * are replaced with the values stored in AppDefault; if either is still empty, the task ends
 * without sending a request.
 */
package com.obdevex.kids.logic;

import android.text.TextUtils;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.GetHomeChatRoomInfoParams;
import com.obdevex.kids.network.response.ChatRoomInfoListResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;

public class GetChatRoomList implements Runnable {
    private String userkey;
    private String userid;
 
    public NetworkClient networkClient;

    public GetChatRoomList(String userkey, String userid
                          ) {
        this.userid = userid;
        this.userkey = userkey;

    }

    @Override
    public void run() {
        Logger.i("开始获取房间列表");
        networkClient = MyApplication.getInstance().getNetworkClient();
        // If either value is empty, both are replaced, so a valid id paired with an empty key is
        // overwritten as well.
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(userkey)) {
            AppDefault appDefault = new AppDefault();
            userid =  appDefault.getUserid();
            userkey =  appDefault.getUserkey();
        }
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(userkey)) {
            return;
        }

        GetHomeChatRoomInfoParams getHomeChatRoomInfoParams = new GetHomeChatRoomInfoParams(userkey, userid);
        ChatRoomInfoListResult  chatRoomInfoListResult = networkClient.socketRequestChatRoomInfoNew(ChatRoomInfoListResult.class, getHomeChatRoomInfoParams);
        // A null reply or a non-zero code is ignored without any log or callback.
        if (chatRoomInfoListResult != null && chatRoomInfoListResult.code == 0) {
           ChatRoomInfoListResult.Result  result = chatRoomInfoListResult.result;
            PushManager.onRefreshChatRoomList(result);
        }
    }
}
