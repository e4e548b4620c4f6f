/*
 * Sends the queryguanggaohandler command with gpostion held as an int, rather than the String that
 * QueryBannerListParams uses.
 */
package com.obdevex.kids.network.request;

public class QueryBannerListParams2 {

    private String cmd = "queryguanggaohandler";
    private int gpostion;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryBannerListParams2(int gpostion){
        this.gpostion = gpostion;
    }
}
