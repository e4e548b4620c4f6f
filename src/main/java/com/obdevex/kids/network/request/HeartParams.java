/*
 * Bundles a user key and user id with fixed client fields under the heart command. With no
 * accessors, the private fields can be read from outside only by reflection.
 */
package com.obdevex.kids.network.request;

public class HeartParams {
    private String cmd = "heart";
    private String userkey;
    private String userid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    public HeartParams(String userkey,String userid){
        this.userkey = userkey;
        this.userid = userid;
    }
}
