/*
 * Carries the user key, user id and terminal id for the locationactive command with the fixed
 * client fields. Its constructor takes userkey before userid, and these same-typed arguments must
 * follow that order.
 */
package com.obdevex.kids.network.request;

public class LocationActiveParams {
    private String cmd = "locationactive";
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public LocationActiveParams(String userkey, String userid, String terminalid){
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
