/*
 * Carries a login by nickname and unnid with an int registtype. Unlike most classes here, ver is a
 * String.
 */
package com.obdevex.kids.network.request;

public class LoginOtherParams {

    private String cmd = "loginother";
    public String nickname;
    public String unnid;
    public int registtype;
    /**
     * The initializer gives "10000", but the constructor always overwrites it with the ver
     * argument, so passing null leaves ver null.
     */
    private String ver = String.valueOf(10000);
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";


    public LoginOtherParams(String nickname, String unnid, int registtype,String ver){
        this.nickname = nickname;
        this.unnid = unnid;
        this.registtype = registtype;
        this.ver = ver;
    }

}
