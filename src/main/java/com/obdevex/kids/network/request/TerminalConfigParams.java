/*
 * Holds one terminalconfig request with the fixed channel and version defaults.
 */
package com.obdevex.kids.network.request;

public class TerminalConfigParams {
    private String cmd = "terminalconfig";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String terminalid;

    /**
     * There is no userid here; only the key and the terminal id are stored.
     */
    public TerminalConfigParams(String userkey, String terminalid) {
        this.userkey = userkey;
        this.terminalid = terminalid;
    }

}
