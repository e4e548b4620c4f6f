/*
 * Queries the pictures for one productpayid on a terminal, sent with the user key and id. The
 * constructor order is userkey, userid, terminalid, productpayid, all Strings, so swapped
 * arguments compile without notice.
 */
package com.obdevex.kids.network.request;

public class OscardPicturesParams {

    private String cmd = "productpicpayquery";
    private String userkey;
    private String userid;
    private String terminalid;
    private String productpayid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public OscardPicturesParams(String userkey, String userid, String terminalid, String productpayid){
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.productpayid = productpayid;
    }
}
