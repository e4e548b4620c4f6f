/*
 * Queries a terminal's disturb settings with only the user key and terminal id. The other fields
 * keep their initializer values.
 */
package com.obdevex.kids.network.request;

public class QueryDistrubParams {
    private String cmd = "disturbqueryhandler";
    private String userkey;
    private String terminalid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryDistrubParams(String userkey,String terminalid){
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
