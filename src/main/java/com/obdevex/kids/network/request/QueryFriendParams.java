/*
 * Queries friends for a terminal, sending its IMEI along with the terminal id. The constructor
 * takes userid first, then userkey, terminalid and imei, all Strings.
 */
package com.obdevex.kids.network.request;

public class QueryFriendParams {
    private String cmd = "queryfriend";
    private String userkey;
    private String userid;// 用户ID
    private String terminalid;// 终端ID
    private String imei;// 终端IMEI
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryFriendParams(String userid, String userkey, String terminalid, String imei){
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.imei = imei;
    }
}
