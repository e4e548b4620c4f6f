/*
 * Holds a fixed command and client constants together with the caller's userid and userkey, and
 * has no behavior beyond the constructor.
 */
package com.obdevex.kids.network.request;

public class ActiveScoreTaskParams {
    String cmd = "taskqueryhuodonghandler";
    String channel = "\u4e50\u513f";
    String system = "1";
    String sysver = "LE1.0";
    int ver = 10000;
	String userid;
	String userkey;
	
	public ActiveScoreTaskParams(String userid, String userkey){
		this.userid = userid;
		this.userkey = userkey;
	}

}
