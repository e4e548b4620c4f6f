/*
 * Queries the product list for a terminal with the user key and id. It carries the same three ids
 * as OscardPicturesParams but no productpayid.
 */
package com.obdevex.kids.network.request;

public class OscardProductsParams {
    private String cmd = "productpayquery";
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public OscardProductsParams(String userkey, String userid, String terminalid){
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
