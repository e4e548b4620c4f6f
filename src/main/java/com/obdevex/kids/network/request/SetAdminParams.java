/*
 * Parameters for the roomsetadmin command, setting btuserid's role in a room through isowner.
 */
package com.obdevex.kids.network.request;

/**
 * description : 授予群成员权限设置参数
 */

public class SetAdminParams {
    /**
     * Unlike the other request classes here, it holds no channel, system, sysver or ver fields,
     * and all of its fields are package-private.
     */
    String cmd = "roomsetadmin";

    String userid;
    String userkey;
    String roomid;
    String btuserid;

    int isowner;

    public SetAdminParams(String userid, String userkey, String roomid, String btuserid, int isowner) {
        this.userid = userid;
        this.userkey = userkey;
        this.roomid = roomid;
        this.btuserid = btuserid;
        this.isowner = isowner;
    }


}
