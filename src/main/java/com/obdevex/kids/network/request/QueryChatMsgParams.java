/*
 * Queries chat messages for a terminal. The constructor takes userid before userkey while the
 * fields declare userkey first, so argument order follows the constructor, not the field list.
 */
package com.obdevex.kids.network.request;

public class QueryChatMsgParams {
    private String cmd = "querychatmsgnew";
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryChatMsgParams(String userid, String userkey, String terminalid){
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
