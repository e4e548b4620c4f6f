/*
 * Holds one setworkmode request for a terminal, pairing the fixed channel and version defaults
 * with a mode string chosen by the caller.
 */
package com.obdevex.kids.network.request;

public class SetLocModeParams {
    private String cmd = "setworkmode";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;
    private String workmode;

    /**
     * Takes the key before the user id. The locationmode argument is stored under the workmode
     * field name.
     */
    public SetLocModeParams(String userkey, String userid, String terminalid, String locationmode) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.workmode = locationmode;
    }

}
