/*
 * Holds a fixed command and client constants plus the caller's userid, userkey and game id, with
 * cmd, userid, userkey and gameid package-private.
 */
package com.obdevex.kids.network.request;

public class AiWeiYouTokenParams {
    String cmd = "queryaiweiyouusertoken";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	String userid;
	String userkey;
	String gameid;
	
	public AiWeiYouTokenParams(String userid, String userkey, String gameid){
		this.userid = userid;
		this.userkey = userkey;
		this.gameid = gameid;
	}

}
