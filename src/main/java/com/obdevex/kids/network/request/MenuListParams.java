/*
 * Queries product information for one product type, sent with the user id and key and the fixed
 * client fields. The constructor takes userid before userkey.
 */
package com.obdevex.kids.network.request;

public class MenuListParams {

    private String cmd = "queryproductinfohandler";
    private String userid;
    private String userkey;
    private String producttype;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public MenuListParams(String userid, String userkey, String producttype){
        this.userid = userid;
        this.userkey = userkey;
        this.producttype = producttype;
    }
}
