/*
 * Requests alarm records for a terminal using only the user key and terminal id. The remaining
 * fields are fixed, and the constructor cannot change them.
 */
package com.obdevex.kids.network.request;

public class QueryAlarmParams {

    private String cmd = "queryalarm";
    private String userkey;
    private String terminalid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryAlarmParams(String userkey, String terminalid){
        this.userkey = userkey;
        this.terminalid = terminalid;
    }

}
