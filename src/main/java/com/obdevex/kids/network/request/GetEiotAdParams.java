/*
 * Builds an ad listing request for one position value. Its command and fields are identical to
 * those of GetAppMessageParams.
 */
package com.obdevex.kids.network.request;

public class GetEiotAdParams {
    private String cmd = "queryguanggaonewhandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String gpostion;

    /**
     * The position is the only input, stored unchanged.
     */
    public GetEiotAdParams(String gpostion) {
        this.gpostion = gpostion;
    }
}
