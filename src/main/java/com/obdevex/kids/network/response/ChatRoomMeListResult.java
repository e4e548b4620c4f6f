package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 我加入的聊天室（roomqueryjoininfolisthandler）；最后一条消息、它的时间和未读数由本地库填上
 */
public class ChatRoomMeListResult extends BasicResult {

    public static class Data {
        public int roomid;
        public String roomname;
        public String createuserimageurl;
        public int num;
        public int isowner;

        public String lastChatMessage;
        public String lastChatMessageTime;
        public int unReadMessageCount;
    }

    public List<Data> result;
}
