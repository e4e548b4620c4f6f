/*
 * Builds the login access-token request from a user id and phone number. It also sends a fixed
 * area code.
 */
package com.obdevex.kids.network.request;

public class GetAccessTokenParams {
    private String cmd = "loginaccesstoken";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * The area code has an initializer and no constructor parameter, so every instance sends the
     * same value.
     */
    private String areacode = "86";
    private String userid;
    private String phone;

    public GetAccessTokenParams(String userid, String phone) {
        this.userid = userid;
        this.phone = phone;
    }
}
