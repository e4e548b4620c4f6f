/*
 * Builds the request for a terminal's group chat messages, using the caller's credentials and the
 * terminal id.
 */
package com.obdevex.kids.network.request;

public class GetGroupMessageParams {
    private String cmd = "querygroupchatmsghandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;

    /**
     * The argument order is user key, user id, terminal id. No paging or range fields are sent.
     */
    public GetGroupMessageParams(String userkey, String userid, String terminalid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
