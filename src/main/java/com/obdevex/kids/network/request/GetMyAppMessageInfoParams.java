/*
 * Builds the request for app message info at one position value, with no user credentials.
 */
package com.obdevex.kids.network.request;

public class GetMyAppMessageInfoParams {

    private String cmd = "queryappmessageinfohandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String gpostion;

    /**
     * The position is the only caller input. Every other field keeps its initializer.
     */
    public GetMyAppMessageInfoParams(String gpostion) {
        this.gpostion = gpostion;
    }
}
