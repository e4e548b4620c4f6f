/*
 * Carries the user key, user id and terminal id for the heartrateactive command, alongside the
 * fixed channel, system, sysver and ver values that every request class here repeats.
 */
package com.obdevex.kids.network.request;

public class HeartRateActiveParams {
    private String cmd = "heartrateactive";
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public HeartRateActiveParams(String userkey,String userid, String terminalid){
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
