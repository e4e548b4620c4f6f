/*
 * Holds one updatepushnotificationforgetui request. It differs from its siblings in its channel
 * value, its int system field and an extra channel_id.
 */
package com.obdevex.kids.network.request;

public class UpdatePushNotificationParams {
    private String cmd = "updatepushnotificationforgetui";
    /**
     * This field is an int here, while sibling classes hold system as a String.
     */
    private int system = 1;
    private String sysver = "LE1.0";
    private int ver = 10000;
    /**
     * The constructor never sets channel_id, so it keeps this default.
     */
    private String channel_id = "";
    private String channel = "乐儿_GETUI";
    private String userkey;
    private String userid;
    private String user_id;
    private int status;

    /**
     * Stores userid and user_id as separate fields; the caller supplies both.
     */
    public UpdatePushNotificationParams(String userkey, String userid, String user_id, int status) {
        this.userkey = userkey;
        this.userid = userid;
        this.user_id = user_id;
        this.status = status;
    }
}
