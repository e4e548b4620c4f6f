/*
 * Builds the auto-login request that returns a redirect target for the given user. It carries the
 * user id and key plus the caller's redirect value.
 */
package com.obdevex.kids.network.request;

public class DuiBaParams {
    private String cmd = "getdubaautologinhandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userid;
    private String userkey;
    private String redirect;

    /**
     * The redirect string is passed through unchanged. A null here leaves the field null.
     */
    public DuiBaParams(String userid, String userkey, String redirect) {
        this.userid = userid;
        this.userkey = userkey;
        this.redirect = redirect;
    }
}
