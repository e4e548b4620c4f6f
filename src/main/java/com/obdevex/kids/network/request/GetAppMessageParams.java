/*
 * Builds an ad listing request for one position value. It shares its command and fields with
 * GetEiotAdParams.
 */
package com.obdevex.kids.network.request;

public class GetAppMessageParams {
    private String cmd = "queryguanggaonewhandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String gpostion;

    /**
     * The position is stored as passed. No user credentials accompany it.
     */
    public GetAppMessageParams(String gpostion) {
        this.gpostion = gpostion;
    }
}
