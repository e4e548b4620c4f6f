/*
 * Builds the request for a terminal's group chat message count. It has the same fields as
 * GetGroupMessageParams but a different command.
 */
package com.obdevex.kids.network.request;

public class GetGroupMessageCountParams {
    private String cmd = "querygroupchatmsgcounthandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;

    /**
     * The argument order is user key, user id, terminal id, matching GetGroupMessageParams so the
     * two can be built from the same values.
     */
    public GetGroupMessageCountParams(String userkey, String userid, String terminalid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
