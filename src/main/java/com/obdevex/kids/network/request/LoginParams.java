/*
 * Carries a username, password and country code for a login.
 */
package com.obdevex.kids.network.request;

public class LoginParams {

    private String cmd = "login";
    private String username;
    private String userpwd;
    private String country; //国家代码
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    /**
     * ver has no initializer here, unlike the int 10000 elsewhere, so its only value is the
     * constructor argument, which may be null.
     */
    private String ver;

    public LoginParams(String username, String userpwd, String country,String ver){
        this.username = username;
        this.userpwd = userpwd;
        this.country = country;
        this.ver = ver;
    }

}
