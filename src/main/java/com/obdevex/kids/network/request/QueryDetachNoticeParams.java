/*
 * Queries detach notices for a terminal using the user id, user key and terminal id, in that
 * constructor order, with the fixed channel, system, sysver and ver values.
 */
package com.obdevex.kids.network.request;

public class QueryDetachNoticeParams {
    private String cmd = "querydetachnotice";
    private String userid;
    private String userkey;
    private String terminalid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryDetachNoticeParams(String userid, String userkey, String terminalid){
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
