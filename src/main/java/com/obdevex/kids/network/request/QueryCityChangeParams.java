/*
 * Queries a terminal's city history with the user id, user key and terminal id. Apart from the
 * command string, it carries the same fields as QueryChatMsgParams and QueryDetachNoticeParams.
 */
package com.obdevex.kids.network.request;

public class QueryCityChangeParams {
    private String cmd = "cityhistoryqueryhandler";
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryCityChangeParams(String userid, String userkey, String terminalid){
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
