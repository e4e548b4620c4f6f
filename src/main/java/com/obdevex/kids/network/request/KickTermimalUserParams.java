/*
 * Carries a request to remove a user from a terminal, built from the caller's username, key and id
 * plus a second id and key pair in careuserid and careuserkey.
 */
package com.obdevex.kids.network.request;

public class KickTermimalUserParams {

    private String cmd = "kickterminaluser";
    private String username ;
    private String userkey;
    private String userid;
    private String terminalid;
    //照管时用户ID,键值
    public String careuserid;
    public String careuserkey;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public KickTermimalUserParams(String username, String userkey, String userid, String terminalid,String careuserid,String careuserkey){
        this.username = username;
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.careuserid = careuserid;
        this.careuserkey = careuserkey;
    }
}
