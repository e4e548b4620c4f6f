/*
 * Queries game data for a terminal with the user key, user id and terminal id.
 */
package com.obdevex.kids.network.request;

public class QueryGameBSParams {
    private String cmd = "querygamebshandler";
    /**
     * gameid is set by its initializer, and no constructor argument changes it, so every instance
     * carries the same value.
     */
    private String gameid = "1001";
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryGameBSParams(String userkey, String userid, String terminalid){
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
