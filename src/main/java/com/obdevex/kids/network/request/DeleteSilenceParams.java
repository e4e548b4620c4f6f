/*
 * Builds the request that deletes one silence entry for a terminal. It pairs the fixed command and
 * client fields with the caller's credentials, terminal id and silence id.
 */
package com.obdevex.kids.network.request;

public class DeleteSilenceParams {
    private String cmd = "deletesilence";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;
    private String silenceid;

    /**
     * The argument order is user key, user id, terminal id, silence id. Each value is stored
     * exactly as passed.
     */
    public DeleteSilenceParams(String userkey, String userid, String terminalid, String silenceid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.silenceid = silenceid;
    }
}
