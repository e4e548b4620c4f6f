package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 家庭圈新消息
 */
public class GetGroupMessageResult extends BasicResult {

    public Result result;

    public static class Result {
        public List<Voice> voiceGroupList;
    }

    public static class Voice {
        public String msgid;
        public String openuserid;      // upType 为 1 时是发送的用户
        public String longadddatetime; // 毫秒时间戳
        public int fileType;           // 1 语音 2 图片
        public int upType;
    }
}
