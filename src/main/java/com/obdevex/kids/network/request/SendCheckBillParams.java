/*
 * Parameters for the checkbill command, holding the username and a traffic int alongside the usual
 * identity fields.
 */
package com.obdevex.kids.network.request;

/**
 * description : 查询话费参数实体类
 */

public class SendCheckBillParams {

    private String cmd = "checkbill";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String userid;
    private String terminalid;
    private String username;
    private int traffic;

    /**
     * traffic is an int stored unchecked; the caller chooses its allowed values.
     */
    public SendCheckBillParams(String userkey, String userid, String terminalid, String username, int traffic) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.username = username;
        this.traffic = traffic;
    }

}
