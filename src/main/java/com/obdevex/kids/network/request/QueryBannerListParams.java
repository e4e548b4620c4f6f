/*
 * Requests a banner list for the position in gpostion, which is a String here but an int in
 * QueryBannerListParams2.
 */
package com.obdevex.kids.network.request;

public class QueryBannerListParams {

    private String cmd = "queryguanggaonewonehandler";
    private String gpostion;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryBannerListParams(String gpostion){
        this.gpostion = gpostion;
    }
}
