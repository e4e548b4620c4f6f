/*
 * Builds the request that deletes a friend from a terminal. Besides the usual credentials and
 * terminal id, it also carries the device's imei and the friend id.
 */
package com.obdevex.kids.network.request;

public class DeleteFriendParams {
    private String cmd = "deletefriend";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userid;
    private String userkey;
    private String terminalid;
    private String imei;
    private String friendid;

    /**
     * There are five string arguments in a fixed order: user id, user key, terminal id, imei,
     * friend id. Swapping two of them still compiles, so keep the order.
     */
    public DeleteFriendParams(String userid,String userkey, String terminalid, String imei,String friendid) {
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.imei = imei;
        this.friendid = friendid;
    }

}
