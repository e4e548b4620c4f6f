/*
 * Builds the request for a verification code sent to a phone number in a given country.
 */
package com.obdevex.kids.network.request;

public class GetValidCodeParams {
    private String cmd = "getvalidcode";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String phone;
    private String country;

    /**
     * Phone comes first and country second. Both are stored as passed.
     */
    public GetValidCodeParams(String phone, String country) {
        this.phone = phone;
        this.country = country;
    }

}
