/*
 * Maps a paged list of chat rooms; result holds the paging counters and the current page's rooms,
 * each with banner, video, notice, moderation and capacity fields.
 */
package com.obdevex.kids.network.response;

import java.util.List;

public class ChatRoomHotListResult extends BasicResult {

    @SuppressWarnings("all")
    public class Result{
        public int page;
        public int pageTotal;
        public int rows;
        public int rowsTotal;

        public List<Data> list;
    }

    public class Data{
        public String advertype;
        public String bannerpicurl;
        public String bannertime;
        public String bannertitle;
        public String bannerurl;

        /**
         * blacklevel, forbiddenminute and ifforbidden are plain ints, and no range is enforced on
         * them here.
         */
        public int blacklevel;

        public String createuserid;
        public String createuserimageurl;
        public String createusername;
        public int forbiddenminute;
        public int ifforbidden;
        public int firstjoin;// 默认0，0 or 1
        public int remindopen;// 0（不接收） 1（接收 默认）
        public int type;// 1公开2隐藏
        public int openType;// 1点击返回值：房间ID和房间名称、是否进去是 提示内容 2进去显示首页页面 3 返回 房间
        public int roomid;
        public String roomname;// 房间名称
        public int state;//1 正常 0 停用
        public int num;// 当前人数
        public int maxnum;// 该房间的最大人数
        public int addallnum;// 所属人的 总人数 设定最大人数只能 小于等于 这个数
        public int adminnum;// 管理员人数

        public String videourl;
        public String videopicurl;
        public String videotime;
        public String roomtag;

        public String notice;
        public String noticetitle;
        public String noticetime;
        public int isowner;
    }

    public Result result;
}
