package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 各聊天室最后一条消息（首页喊话轮播）
 */
public class ChatRoomLastMessageInfoResult extends BasicResult {

    public List<ChatRoomLastMessageInfo> result;

    public static class ChatRoomLastMessageInfo {
        public String roomname;
        public String roomimageurl;
        public int filetype; // 1 语音 2 图片 3 文字 4 视频
        public String body;
    }
}
