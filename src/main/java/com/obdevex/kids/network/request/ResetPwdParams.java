/*
 * Parameters for the resetpwd command, with the same fields as RegisterParams: username, new
 * password, verification code and country.
 */
package com.obdevex.kids.network.request;

/**
 * description : 忘记密码实体参数类
 */

public class ResetPwdParams {
    private String cmd = "resetpwd";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String username;
    private String userpwd;
    private String validcode;//验证码
    private String country;

    /**
     * Stores userpwd unchanged; no encoding happens in this class.
     */
    public ResetPwdParams(String username, String userpwd, String validcode, String country) {
        this.username = username;
        this.userpwd = userpwd;
        this.validcode = validcode;
        this.country = country;
    }

}
