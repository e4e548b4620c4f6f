/*
 * Carries profile data for a loginotherupdate request: nickname, unnid, registtype, country and
 * phone.
 */
package com.obdevex.kids.network.request;

public class LoginOtherUpdateParams {
    private String cmd = "loginotherupdate";
    private String nickname;
    private String unnid;
    private String registtype;
    private String country;
    private String phone;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public LoginOtherUpdateParams(String nickname, String unnid, int registtype,String country,String phone){
        this.nickname = nickname;
        this.unnid = unnid;
        // registtype arrives as an int but is kept as a String, so 2 is sent as "2". In
        // LoginOtherParams, by contrast, registtype stays an int.
        this.registtype = String.valueOf(registtype);
        this.country = country;
        this.phone = phone;
    }
}
