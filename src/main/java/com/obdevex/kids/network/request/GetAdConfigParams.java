/*
 * Builds an ad configuration request for one position value. Its command and position fields are
 * package-private rather than private.
 */
package com.obdevex.kids.network.request;

public class GetAdConfigParams {
    String cmd = "queryguanggaonewonehandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    String gpostion;

    /**
     * The position is the only input. The field name is spelled gpostion, and that is the name it
     * is sent under.
     */
    public GetAdConfigParams(String gpostion) {
        this.gpostion = gpostion;
    }
}
