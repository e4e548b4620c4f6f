/*
 * Carries a request by the user in userid and userkey to remove the user btuserid from the room
 * roomid.
 */
package com.obdevex.kids.network.request;

public class KickContactParams {
    private String cmd = "roomweedouthandler";
    private String userid;    // 用户ID
    private String userkey;   // 用户密钥
    private String roomid;    // 室聊群ID
    private String btuserid;  // 被踢用户ID
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * All four ids are Strings, so passing them in the wrong order compiles without error. Keep
     * the order userid, userkey, roomid, btuserid.
     */
    public KickContactParams(String userid, String userkey, String roomid, String btuserid){
        this.userid = userid;
        this.userkey = userkey;
        this.roomid = roomid;
        this.btuserid = btuserid;
    }
}
