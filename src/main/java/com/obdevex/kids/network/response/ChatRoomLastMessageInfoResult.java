package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 各聊天室的最后一条消息（喊话）
 */
public class ChatRoomLastMessageInfoResult extends BasicResult {

    public List<ChatRoomLastMessageInfo> result;

    public static class ChatRoomLastMessageInfo {
        public int roomid;
        public String roomname;
        public String roomimageurl;
        public int filetype;// 1语音 2图片 3文字 4视频
        public String body;// 文字消息，加密
    }
}
