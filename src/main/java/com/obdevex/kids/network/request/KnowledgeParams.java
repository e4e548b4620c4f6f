/*
 * Carries the user key, user id and terminal id for the askinfonewqueryhandler command. Compared
 * with KnowledgeHistoryParams, it takes no list id or page count, and its constructor starts with
 * userkey.
 */
package com.obdevex.kids.network.request;

public class KnowledgeParams {

    private String cmd = "askinfonewqueryhandler";
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    public KnowledgeParams(String userkey, String userid, String terminalid){
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
