/*
 * Builds the request for the user's push notifications, keyed by user key and user id.
 */
package com.obdevex.kids.network.request;

public class GetPushNotificationParams {
    private String cmd = "getpushnotification";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;

    /**
     * The user key precedes the user id. No terminal id is sent.
     */
    public GetPushNotificationParams(String userkey, String userid) {
        this.userkey = userkey;
        this.userid = userid;
    }
}
