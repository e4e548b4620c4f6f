/*
 * Holds a fixed command and client constants with the caller's userid, userkey, a gpostion string
 * and a level string, each stored unchanged by the constructor.
 */
package com.obdevex.kids.network.request;

public class ConfigDataParams {
    private String cmd = "querygpostionmoduleinfohandler";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	private String userid;
	private String userkey;
	private String gpostion;
	private String level;
	
	public ConfigDataParams(String userid, String userkey, String gpostion, String level){
        this.userid = userid;
        this.userkey = userkey;
        this.gpostion = gpostion;
        this.level = level;
	}

}
