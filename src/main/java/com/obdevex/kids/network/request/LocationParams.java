/*
 * Requests a terminal's location with just a user key and terminal id. Every other field is set by
 * its initializer, and the constructor cannot change it.
 */
package com.obdevex.kids.network.request;

public class LocationParams {

    private String cmd = "location";
    private String userkey;
    private String terminalid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public LocationParams(String userkey, String terminalid){
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
