/*
 * Builds the request that deletes one detach notice for a terminal. It pairs the fixed command and
 * client fields with the credentials, terminal id and notice id the caller supplies.
 */
package com.obdevex.kids.network.request;

public class DeleteDetachNoticeParams {
    private String cmd = "deletedetachnotice";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;
    private String detachnoticeid;

    /**
     * The user key comes first and the notice id last. The values are kept unchecked, and no
     * setters exist to change them later.
     */
    public DeleteDetachNoticeParams(String userkey, String userid, String terminalid, String detachnoticeid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.detachnoticeid = detachnoticeid;
    }
}
