/*
 * Holds the fixed command and client constants plus the caller's userid and userkey, and nothing
 * else.
 */
package com.obdevex.kids.network.request;

public class CheckAiZhiShiVersionParams {
    private String cmd = "askversion";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	private String userid;
	private String userkey;
	
	public CheckAiZhiShiVersionParams(String userid, String userkey){
		this.userid = userid;
		this.userkey = userkey;
	}

}
