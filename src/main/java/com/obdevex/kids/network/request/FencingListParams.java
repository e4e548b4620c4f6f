/*
 * Builds the request that lists the fencing entries of one terminal, using the user key and
 * terminal id.
 */
package com.obdevex.kids.network.request;

public class FencingListParams {
    private String cmd = "getfencinglist";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userkey;
    private String terminalid;
    /**
     * Only the user key and terminal id are taken. The command and client fields keep their
     * initializers.
     */
    public FencingListParams(String userkey, String terminalid) {
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
