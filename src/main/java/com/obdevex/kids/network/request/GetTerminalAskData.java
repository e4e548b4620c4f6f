/*
 * Builds the request for a terminal's ask-user data, including an int type chosen by the caller.
 */
package com.obdevex.kids.network.request;

public class GetTerminalAskData {
    private String cmd = "getaskuserterminal";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    String userid;
    String userkey;
    String terminalid;
    int type;
    /**
     * The type is a plain int with no range check, so any value, including zero or a negative
     * number, is sent as given.
     */
    public GetTerminalAskData(String userid, String userkey, String terminalid,int type) {
        this.userid = userid;
        this.userkey= userkey;
        this.terminalid = terminalid;
        this.type = type;
    }

}
