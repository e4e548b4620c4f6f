/*
 * Builds the request for product info of one product type for the given user.
 */
package com.obdevex.kids.network.request;

public class GetProductInfoParams {
    private String cmd = "queryproductinfohandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userid;
    private String userkey;
    private String producttype;

    /**
     * The argument order is user id, user key, product type. Each value is stored unchecked.
     */
    public GetProductInfoParams(String userid,String userkey,String producttype) {
        this.userid = userid;
        this.userkey = userkey;
        this.producttype = producttype;
    }
}
