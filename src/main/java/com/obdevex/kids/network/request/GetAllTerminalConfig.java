/*
 * Builds the request that fetches all terminal configuration entries for the given cid, with no
 * user credentials.
 */
package com.obdevex.kids.network.request;

public class GetAllTerminalConfig {
    private String cmd = "getallterminalconfig";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String cid;

    /**
     * The cid is the only input. The command and client fields keep their initializers.
     */
    public GetAllTerminalConfig(String cid) {
        this.cid = cid;
    }
}
