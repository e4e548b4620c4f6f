package com.obdevex.kids.network.response;

import java.util.List;

/**
 * getpushnotification 的应答：每个终端待取的消息条数
 */
public class GetPushNotificationResult extends BasicResult {

    public Result result;

    public static class Result {
        public List<MessageCount> terminallist;
    }

    public static class MessageCount {
        public String terminalid;
        public int usercount;     // 用户相关通知（userread）
        public int terminalcount; // 手表状态通知（terminalread）
        public int imgcount;      // 单聊图片
        public int chatcount;     // 单聊语音
    }
}
