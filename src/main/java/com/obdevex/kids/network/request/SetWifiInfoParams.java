/*
 * Holds one setwifiinfoactivehandler request, sending a network name and password for a terminal
 * along with the fixed channel and version defaults.
 */
package com.obdevex.kids.network.request;

public class SetWifiInfoParams {
    private String cmd = "setwifiinfoactivehandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userkey;
    private String userid;
    private String terminalid;
    private String wifiname;
    private String wifipwd;

    /**
     * The wifiname and wifipwd values are stored as passed, with no check for null or empty.
     */
    public SetWifiInfoParams(String _userkey, String _userid, String _terminalid, String wifiname, String wifipwd) {
        this.userkey = _userkey;
        this.userid = _userid;
        this.terminalid = _terminalid;
        this.wifiname = wifiname;
        this.wifipwd = wifipwd;
    }

}
