/*
 * Holds one updateconfirmstate request for a terminal, with an integer confirm state next to the
 * fixed channel and version defaults.
 */
package com.obdevex.kids.network.request;

public class UpdateConfirmStateParams {
    private String cmd = "updateconfirmstate";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userkey;
    private String userid;
    private String terminalid;
    private int confirmstate;

    /**
     * The confirmstate value is passed through as an int with no range check.
     */
    public UpdateConfirmStateParams(String userkey, String userid, String terminalid, int confirmstate) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.confirmstate = confirmstate;
    }

}
