/*
 * Carries a picture download request tied to a product payment id, with an order id that may be
 * absent.
 */
package com.obdevex.kids.network.request;

public class OscardPictureDownParams {
    private String cmd = "productpicpaydown";
    private String userkey;
    private String userid;
    private String terminalid;
    private String productpayid;
    private String orderid;  //订单ID 可为空
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public OscardPictureDownParams(String userkey, String userid, String terminalid, String productpayid,String orderid){
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.productpayid = productpayid;
        // A null orderid becomes the empty string, so this field is never null after construction.
        // Any other value, including an empty string, is kept as is.
        this.orderid = orderid == null ? "" : orderid;
    }
}
