package com.obdevex.kids.network.request;

public class UpLoadRoomGuangGaoParams {
    /**
     参数	类型	描述
     userkey	String	通讯接口密钥：必填
     userid	String	添加问答的用户身份表示：必填
     roomid	String	群标识号
     bannerurl	String	Banner URL
     bannertitle	String	Banner 标题
     time	String	Banner 有效时长 填写0为永远 单位：分钟
     bannerpicurl	String	Banner 图片URL
     */

    private String cmd = "setroomguanggao";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    /**
     * The constructor sets neither bannerpicurl nor time, so every request built here keeps these
     * initial values.
     */
    private String bannerpicurl="";
    private String time="";
    private String userid;
    private String userkey;
    private String roomid;
    private String bannerurl;
    private String advertype;
    private String bannertitle;

    /**
     * advertype sits between bannerurl and bannertitle. All six arguments are Strings, so order
     * mistakes compile.
     */
    public UpLoadRoomGuangGaoParams(String userid, String userkey, String roomid,String bannerurl,String advertype,String bannertitle) {
        this.userid = userid;
        this.userkey = userkey;
        this.roomid = roomid;
        this.bannerurl=bannerurl;
        this.advertype=advertype;
        this.bannertitle=bannertitle;
    }

}
