package com.obdevex.kids.network.request;

public class UpdateUserDistrubParams {
    /**
     参数	类型	描述
     userkey	String	必填 通讯接口密钥
     userid	String	必填
     terminalid	String	必填
     isdisturb	int	免打扰开关 0:关，1:开启
     */

    private String cmd = "updateuserterminaldisturbhandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userid;
    private String userkey;
    private String terminalid;
    private int isdisturb;

    /**
     * userid comes before userkey. isdisturb is the 0 or 1 switch and is stored unchecked.
     */
    public UpdateUserDistrubParams(String userid, String userkey, String terminalid,int isdisturb) {
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.isdisturb = isdisturb;
    }
}
