/*
 * Builds the request that asks a terminal to take a picture, tagged with the requesting user's
 * credentials and name.
 */
package com.obdevex.kids.network.request;

public class GetChatImageMsgParams {
    private String cmd = "takepicture";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;
    private String username;

    /**
     * The parameter is named userName but is stored in the field username, so the field's casing
     * is what is sent.
     */
    public GetChatImageMsgParams(String userkey, String userid, String terminalid, String userName) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.username = userName;
    }
}
