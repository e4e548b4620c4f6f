/*
 * Holds one setdatetime request for a terminal, with the fixed channel and version defaults and a
 * datetime string from the caller.
 */
package com.obdevex.kids.network.request;

public class SetWatchTimeParams {
    private String cmd = "setdatetime";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;
    private String datetime;

    /**
     * The datetime is stored as given; its format is not checked here.
     */
    public SetWatchTimeParams(String userkey, String userid, String terminalid, String datetime) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.datetime = datetime;
    }

}
