/*
 * Builds the request that looks up a purchase by amount and product type for a user. Its command
 * and user fields are package-private.
 */
package com.obdevex.kids.network.request;

public class GetProductPayIdParams {
    String cmd = "queryproductinfobuymoneyhandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    String userid;
    String userkey;
    String money;
    String producttype;

    /**
     * The money argument is a string and is sent as given, with no numeric parsing or range check
     * here.
     */
    public GetProductPayIdParams(String userid, String userkey, String money, String producttype) {
        this.userid = userid;
        this.userkey = userkey;
        this.money = money;
        this.producttype = producttype;
    }
}
