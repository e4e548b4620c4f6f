/*
 * Carries the fixed command fields plus user id and key for a user info query.
 */
package com.obdevex.kids.network.request;

public class UserScoreParams {
    private String cmd = "queryuserinfohandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userid;
    private String userkey;

    /**
     * Takes userid before userkey, the reverse of UserReadParams, so a call that swaps the two
     * compiles but sends the wrong values.
     */
    public UserScoreParams(String userid, String userkey) {
        this.userid = userid;
        this.userkey = userkey;
    }
}
