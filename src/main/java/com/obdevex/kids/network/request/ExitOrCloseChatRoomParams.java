/*
 * Builds a chat room request whose command is chosen by the caller rather than fixed. This lets
 * one shape serve any command that needs the same user and room fields.
 */
package com.obdevex.kids.network.request;

public class ExitOrCloseChatRoomParams {
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * Unlike its sibling classes, this field has no initializer. The request carries whatever
     * command string the constructor receives, including null.
     */
    private String cmd;
    private String userid;
    private String userkey;
    private String roomid;

    public ExitOrCloseChatRoomParams(String cmd, String userid, String userkey, String roomid) {
        this.cmd = cmd;
        this.userid = userid;
        this.userkey = userkey;
        this.roomid = roomid;
    }
}
