/*
 * Pairs a user key and terminal id with the fixed client fields for a heart-rate mode query.
 * Unlike the activate request, it sends no user id.
 */
package com.obdevex.kids.network.request;

public class HeartRateModeQueryParams {

    private String cmd = "heartratemodequery";

    private String userkey;
    private String terminalid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public HeartRateModeQueryParams(String userkey, String terminalid){
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
