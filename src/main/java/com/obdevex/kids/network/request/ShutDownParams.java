/*
 * Holds one shutdown request for a terminal with the fixed channel and version defaults. One of
 * two constructors fills it, and they differ only in whether a datetime is included.
 */
package com.obdevex.kids.network.request;

public class ShutDownParams {
    /**
     * cmd	String	命令名称 = shutdown
     * userkey	String	必填
     * userid	String	必填
     * terminalid	String	必填
     */
    private String cmd = "shutdown";

    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;
    private String datetime;

    /**
     * The three-argument form leaves datetime null.
     */
    public ShutDownParams(String userkey, String userid, String terminalid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }

    /**
     * Same as the three-argument form, but also stores the datetime string unchanged.
     */
    public ShutDownParams(String userkey, String userid, String terminalid,String datetime) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.datetime = datetime;
    }

}
