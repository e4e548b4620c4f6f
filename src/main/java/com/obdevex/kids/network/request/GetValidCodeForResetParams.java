/*
 * Builds the request for a password-reset verification code by phone and country. It has the same
 * fields as GetValidCodeParams under a different command.
 */
package com.obdevex.kids.network.request;

public class GetValidCodeForResetParams {
    private String cmd = "getvalidcodeforreset";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String phone;
    private String country;

    /**
     * Phone comes first and country second, with no format checks.
     */
    public GetValidCodeForResetParams(String phone, String country) {
        this.phone = phone;
        this.country = country;
    }
}
