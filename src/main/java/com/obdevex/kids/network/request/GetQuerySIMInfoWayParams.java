/*
 * Builds the request for how a terminal's SIM info is queried, with package-private credential and
 * terminal fields.
 */
package com.obdevex.kids.network.request;

public class GetQuerySIMInfoWayParams {
    private String cmd = "getquerysiminfoway";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    String userkey;
    String terminalid;
    String userid;

    /**
     * The user id and terminal id are declared in a different order from the parameters. Each is
     * assigned by name, so the order does not matter.
     */
    public GetQuerySIMInfoWayParams(String userkey, String userid, String terminalid) {
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.userid = userid;
    }

}
