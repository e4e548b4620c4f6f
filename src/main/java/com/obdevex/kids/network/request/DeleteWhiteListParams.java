/*
 * Builds the request that deletes one whitelist phone entry from a terminal. It carries the
 * credentials, the terminal id and the phone entry id.
 */
package com.obdevex.kids.network.request;

public class DeleteWhiteListParams {
    private String cmd = "deletewhitelist";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;
    private String phoneid;

    /**
     * The argument order is user key, user id, terminal id, phone id. No value is validated.
     */
    public DeleteWhiteListParams(String userkey, String userid, String terminalid, String phoneid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.phoneid = phoneid;
    }
}
