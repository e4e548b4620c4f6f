/*
 * Builds the request for a user's buy info on one product type. Its command and user fields are
 * package-private.
 */
package com.obdevex.kids.network.request;

public class GoodFutureBuyInfoParams {
    String cmd = "queryproductbuyinfohandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    String userid;
    String userkey;
    String producttype;

    /**
     * The argument order is user id, user key, product type. Same-package code can still change
     * these fields afterwards.
     */
    public GoodFutureBuyInfoParams(String userid, String userkey, String producttype) {
        this.userid = userid;
        this.userkey = userkey;
        this.producttype = producttype;
    }
}
