/*
 * Holds one terminallist request for a user, made of key and user id plus the fixed channel and
 * version defaults.
 */
package com.obdevex.kids.network.request;

public class TerminalListParams {
    private String cmd = "terminallist";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;

    public TerminalListParams(String userkey, String userid) {
        this.userkey = userkey;
        this.userid = userid;
    }

}
