/*
 * Holds client constants with user credentials, an unnid, a country and a login pair. The
 * constructor stores phone under username and password under userpwd, so field names differ from
 * argument names.
 */
package com.obdevex.kids.network.request;

public class BindUserRelationSetParams{
    private String cmd = "binduserrelationset";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	private String userid;
	private String userkey;
	private String unnid;
	private String country;
	private String username;
	private String userpwd;
	
	public BindUserRelationSetParams(String userid, String userkey, String unnid, String country, String phone, String password){
		this.userid = userid;
		this.userkey = userkey;
        this.unnid = unnid;
        this.country = country;
        username = phone;
        this.userpwd = password;
	}

}
