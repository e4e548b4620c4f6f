/*
 * Builds the request that lists chat room info for the user, keyed by user key and user id.
 */
package com.obdevex.kids.network.request;

public class GetHomeChatRoomInfoParams {

    private String cmd = "roomqueryinfolisthandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;

    /**
     * The user key precedes the user id. Both are stored as given.
     */
    public GetHomeChatRoomInfoParams(String userkey, String userid) {
        this.userkey = userkey;
        this.userid = userid;
    }
}
