/*
 * Builds a new-app lookup request made only of fixed fields. Its channel string differs from the
 * one every other class here uses.
 */
package com.obdevex.kids.network.request;

public class GetNewAppParams {
    private String cmd = "getnewapp";
    private String channel = "西瓜皮-乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
}
