/*
 * Holds the fields for changing a terminal's owner: client constants, user credentials, terminal
 * id, IMEI and username. Only the second constructor sets the public careuserid and careuserkey;
 * after the first, they stay null until assigned directly.
 */
package com.obdevex.kids.network.request;

public class ChangeTerminalOwnerParams{
    private String cmd = "changeterminalowner";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	private String userkey;
	private String userid;
	private String terminalid;
	private String imei;
	private String username;
    public String careuserid;
    public String careuserkey;
	
	/**
	 * Arguments are matched by position, and userkey comes before userid here, so swapping those
	 * two Strings still compiles.
	 */
	public ChangeTerminalOwnerParams(String userkey, String userid, String terminalid, String imei, String username){
		this.imei = imei;
		this.username = username;
		this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
	}

    public ChangeTerminalOwnerParams(String userkey, String userid, String terminalid, String imei, String username, String careuserid, String careuserkey){
        this.imei = imei;
        this.username = username;
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.careuserid = careuserid;
        this.careuserkey = careuserkey;
    }

}
