/*
 * Builds the request that starts a password recovery. It is keyed by phone number and country,
 * with no user credentials.
 */
package com.obdevex.kids.network.request;

public class ForgetPassParams {
    private String cmd = "forgetpass";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String phone;
    private String country;

    /**
     * Phone comes first and country second, the same order as the valid-code requests.
     */
    public ForgetPassParams(String phone, String country) {
        this.phone = phone;
        this.country = country;
    }
}
