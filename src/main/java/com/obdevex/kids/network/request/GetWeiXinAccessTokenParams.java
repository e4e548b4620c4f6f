/*
 * Builds an access-token query made only of fixed fields. It has no constructor arguments and
 * nothing the caller sets.
 */
package com.obdevex.kids.network.request;

public class GetWeiXinAccessTokenParams {
    private String cmd = "queryweixinaccesstokenhandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
}
