package com.obdevex.kids.network.request;

public class UpDataGroupRoomNoticeParams {
    /**
     参数	类型	描述
     userkey	String	必填
     userid	String	必填
     roomid	String	必填
     time	String	有效时间 分
     noticetitle	String	公告标题
     noticeinfo	String	公告内容
     */

    private String cmd = "setroomnotice";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userid;
    private String userkey;
    private String roomid;

    private String time;
    private String noticetitle;
    private String noticeinfo;

    /**
     * userid comes before userkey. time, noticetitle and noticeinfo are three Strings in that
     * order, so a mix-up compiles. Per the table, time is in minutes.
     */
    public UpDataGroupRoomNoticeParams(String userid, String userkey, String roomid,String time,String noticetitle,String noticeinfo) {
        this.userid = userid;
        this.userkey = userkey;
        this.roomid = roomid;
        this.time=time;
        this.noticetitle=noticetitle;
        this.noticeinfo=noticeinfo;
    }

}
