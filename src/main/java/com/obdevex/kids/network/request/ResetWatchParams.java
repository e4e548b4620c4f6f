/*
 * Parameters for the resetterminal command; identical in shape to ResetParams and differing only
 * in the cmd string.
 */
package com.obdevex.kids.network.request;

/**
 * description : 手表重置参数
 */

public class ResetWatchParams {
    private String cmd = "resetterminal";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public String userid;

    public String terminalid;

    public String userkey;

    /**
     * Takes userkey, userid and terminalid in that order, all Strings, so a swap is not caught by
     * the compiler.
     */
    public ResetWatchParams(String userkey, String userid, String terminalid) {
        this.userid=userid;
        this.terminalid=terminalid;
        this.userkey=userkey;
    }
}
