/*
 * Holds one setmonitor request for a terminal, with the fixed channel and version defaults and a
 * phone number from the caller.
 */
package com.obdevex.kids.network.request;

public class SetMonitorParams {
    private String cmd = "setmonitor";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userkey;
    private String userid;
    private String terminalid;
    private String phonenumber;

    /**
     * Takes userkey first, then userid; swapping them still compiles, since both are String.
     */
    public SetMonitorParams(String _userkey, String _userid, String _terminalid, String _phonenumber) {
        this.userkey = _userkey;
        this.userid = _userid;
        this.terminalid = _terminalid;
        this.phonenumber = _phonenumber;
    }

}
