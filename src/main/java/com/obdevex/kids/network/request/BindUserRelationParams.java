/*
 * Holds the fields for a bind-user command built from the caller's details; nickname, unnid and
 * country are stored as given.
 */
package com.obdevex.kids.network.request;

public class BindUserRelationParams{
    private String cmd = "binduserrelation";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	private String nickname;
	private String unnid;
	private String registtype;
	private String country;
	private String username;
	private String userpwd;
	
	public BindUserRelationParams(String nickname, String unnid, int registtype, String country, String phone, String password){
		this.nickname = nickname;
        this.unnid = unnid;
        // The int becomes its decimal string, so 3 is stored as "3"; phone is stored under
        // username and password under userpwd.
        this.registtype = String.valueOf(registtype);
        this.country = country;
        username = phone;
        this.userpwd = password;
	}

}
