/*
 * Carries the data needed to join a chat room: the joining user's id and key, the room id, a
 * display name and an image url, plus the fixed client fields.
 */
package com.obdevex.kids.network.request;

public class JoinChatRoomParams {
    private String cmd = "roomjoinhandler";
    private String userid;
    private String userkey;
    private String roomid;
    private String username;
    private String userimageurl;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * Argument order is userid then userkey, the reverse of several other constructors here, and
     * swapping them still compiles.
     */
    public JoinChatRoomParams(String userid, String userkey, String roomid, String username,String userimageurl){
        this.userid = userid;
        this.userkey = userkey;
        this.roomid = roomid;
        this.username = username;
        this.userimageurl = userimageurl;
    }
}
