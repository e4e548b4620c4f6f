package com.obdevex.kids.network.request;

public class SetLinkUrlParams {
//        参数	类型	描述
//        userkey	String	必填
//        userid	String	操作者ID
//        roomid	String	标识ID
//        time	String	有效时间(分钟)
//        videourl	String	视频链接地址
//        videopicurl	String	视频小图链接地址(封面)


    private String cmd = "setlinkurl";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userid;
    private String userkey;
    private String roomid;

    private String time;
    private String videourl;
    private String videopicurl;

    /**
     * userid comes before userkey. The three trailing Strings are taken in the order time,
     * videourl, videopicurl, and a mixed-up order still compiles.
     */
    public SetLinkUrlParams(String userid, String userkey, String _roomid,String _time,String _videourl,String _videopicurl) {
        this.userid = userid;
        this.userkey = userkey;
        this.roomid = _roomid;
        this.time=_time;
        this.videourl=_videourl;
        this.videopicurl=_videopicurl;
    }

}
