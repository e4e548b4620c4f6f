/*
 * Holds the fields for a phone authorisation command: client constants, user credentials, phone
 * number, IMEI, a logid and an int ispass, all private and set only by the constructor.
 */
package com.obdevex.kids.network.request;

public class AuthPhoneParams {

    private String cmd = "authphone";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userkey;
    private String userid;
    private String phone;
    private String imei;
    private int ispass;
    private String logid;

    public AuthPhoneParams(String userkey, String userid, String phone, String imei, int ispass, String logid){
        this.userkey = userkey;
        this.userid = userid;
        this.phone = phone;
        this.imei = imei;
        this.ispass = ispass;
        this.logid = logid;
    }

}
