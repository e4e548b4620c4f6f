/*
 * Builds the request for product content info for a user, keyed by user id and user key.
 */
package com.obdevex.kids.network.request;

public class GetNearActivityInfoParams {

    private String cmd = "queryproductcontentinfohandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userid;
    private String userkey;

    /**
     * The user id comes before the user key here, the reverse of many sibling classes.
     */
    public GetNearActivityInfoParams(String userid, String userkey) {
        this.userid = userid;
        this.userkey = userkey;
    }
}
