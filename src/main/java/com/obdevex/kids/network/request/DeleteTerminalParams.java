/*
 * Builds the request that deletes a terminal from a user's account. It carries the fixed command
 * and client fields with the user key, user id and terminal id.
 */
package com.obdevex.kids.network.request;

public class DeleteTerminalParams {

    private String cmd = "deleteterminal";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;


    private String userkey;
    private String userid;
    private String terminalid;

    /**
     * The user key precedes the user id, unlike the classes that take the user id first.
     */
    public DeleteTerminalParams( String userkey, String userid,String terminalid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
