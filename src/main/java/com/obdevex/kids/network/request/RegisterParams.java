/*
 * Parameters for the register command, holding the new account's username, password, verification
 * code and country.
 */
package com.obdevex.kids.network.request;

/**
 * description :注册验证码参数类实体
 */

public class RegisterParams {
    private String cmd = "register";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String username;
    /**
     * Held as given; this class applies no hashing or encoding to the password.
     */
    private String userpwd;
    private String validcode;//验证码
    private String country;

    public RegisterParams(String username, String userpwd, String validcode, String country) {
        this.username = username;
        this.userpwd = userpwd;
        this.validcode = validcode;
        this.country = country;
    }


}
