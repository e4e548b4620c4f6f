/*
 * Holds one synctime request for a terminal, made of key, user and terminal ids plus the fixed
 * channel and version defaults.
 */
package com.obdevex.kids.network.request;

public class SyncTimeParams {
    private String cmd = "synctime";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;

    public SyncTimeParams(String userkey, String userid, String terminalid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }

}
