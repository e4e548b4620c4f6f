/*
 * Builds the request for the last file info of the user's chat rooms, keyed by user key and user
 * id.
 */
package com.obdevex.kids.network.request;

public class GetChatRoomLastMessageInfoParams {
    private String cmd = "roomquerylastossfileinfohandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;

    /**
     * The user key precedes the user id. No room id is sent.
     */
    public GetChatRoomLastMessageInfoParams(String userkey, String userid) {
        this.userkey = userkey;
        this.userid = userid;
    }
}
