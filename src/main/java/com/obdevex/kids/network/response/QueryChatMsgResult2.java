package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 单聊新消息：语音和图片各一个列表（都要有，可为空），msgid 用来下载文件
 */
public class QueryChatMsgResult2 extends BasicResult {

    public Result result;

    public static class Result {
        public String terminalid;
        public List<Voice> voice;
        public List<Img> img;
    }

    public static class Voice {
        public String msgid;
        public String datetime;
    }

    public static class Img {
        public String msgid;
        public String datetime;
        public int imgType;
    }
}
