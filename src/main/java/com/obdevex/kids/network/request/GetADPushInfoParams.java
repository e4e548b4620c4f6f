/*
 * Builds the request that fetches one pushed advertisement's details for a user, identified by its
 * push id.
 */
package com.obdevex.kids.network.request;

public class GetADPushInfoParams {
    private String cmd = "getPushInfo";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userid;
    private String userkey;
    private String pushadid;

    /**
     * The argument order is user id, user key, push id. Each is stored without checks.
     */
    public GetADPushInfoParams(String userid,String userkey,String pushadid) {
        this.userid = userid;
        this.userkey = userkey;
        this.pushadid = pushadid;
    }
}
