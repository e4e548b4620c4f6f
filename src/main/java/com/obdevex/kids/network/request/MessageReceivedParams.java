/*
 * Reports a messagereceived event for a terminal with an int type chosen by the caller. The
 * constructor takes the user key first, then the user id and terminal id.
 */
package com.obdevex.kids.network.request;

public class MessageReceivedParams {

    private String cmd = "messagereceived";
    private String userkey;
    private String userid;
    private String terminalid;
    private int type;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public MessageReceivedParams(String userkey, String userid, String terminalid, int type){
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.type = type;
    }
}
