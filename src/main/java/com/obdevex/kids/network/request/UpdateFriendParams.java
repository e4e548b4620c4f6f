package com.obdevex.kids.network.request;

public class UpdateFriendParams {


    /**
     参数	类型	描述
     userkey	String	为必填，不能为空
     userid	String	用户ID
     terminalid	String	终端ID，为必填不能空
     imei	String	IMEI号码
     friendid	String	当前设置唯一ID，由服务器产生
     relation	String	类型／称谓名称
     */

    private String cmd = "updatefriend";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userid;
    private String userkey;
    private String terminalid;
    private String imei;
    private String friendid;
    private String relation;

    /**
     * userid comes before userkey. friendid is the server-generated id of the entry being updated,
     * and imei and relation are stored beside it unchanged.
     */
    public UpdateFriendParams(String userid, String userkey, String terminalid, String imei,String friendid,String relation) {
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.imei = imei;
        this.friendid=friendid;
        this.relation=relation;
    }
}
