/*
 * Parameters for the roomnamesethandler command, setting a chat room's name given roomid and
 * roomname.
 */
package com.obdevex.kids.network.request;

/**
 * description : 保存群名
 */

public class SaveChatRoomNameParams {
    private String cmd = "roomnamesethandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userkey;
    private String userid;
    private String roomid;
    private String roomname;

    /**
     * Takes userkey before userid, then roomid and roomname; all are Strings, so the compiler does
     * not check argument order.
     */
    public SaveChatRoomNameParams(String userkey, String userid, String roomid, String roomname) {
        this.userkey = userkey;
        this.userid = userid;
        this.roomid = roomid;
        this.roomname = roomname;
    }

}
