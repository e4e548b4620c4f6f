package com.obdevex.kids.network.response;

import java.util.List;

public class ChatRoomInfoListResult extends BasicResult {

    /**
     * ChatRoomInfo is an inner class and needs an enclosing ChatRoomInfoListResult; Result is
     * static and does not.
     */
    @SuppressWarnings("all")
    public class ChatRoomInfo {
        public int opentype;
        public int roomid;
        public String roomname;
        public int backgroundId;//背景ID
        public int num;// 每个房间的圈聊人数

        public String createuserid;
        public String createusername;
        public String createuserimageurl;
        public int firstjoin;// 默认0，0 or 1
        public int remindopen;// 0（不接收） 1（接收 默认）
        public int type;// 1公开2隐藏
        public int isowner;// 1 房主   0 成员
        public int maxnum;// 该房间的最大人数
        public int addallnum;// 所属人的 总人数 设定最大人数只能 小于等于 这个数
    }

    public static class Result {
        public List<ChatRoomInfo> list;
        public String content;
    }

    public Result result;
}
