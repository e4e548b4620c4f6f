/*
 * Builds the request for a user terminal's image URL. The terminal is identified by a
 * user-terminal id rather than a terminal id.
 */
package com.obdevex.kids.network.request;

public class GetTerminalIconUrlParams {
    private String cmd = "queryuserterminalimageurlhandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userterminalid;

    /**
     * Only the user key and user-terminal id are taken. No user id is sent.
     */
    public GetTerminalIconUrlParams(String userkey, String userterminalid) {
        this.userkey = userkey;
        this.userterminalid = userterminalid;
    }
}
