/*
 * Holds a fixed delete command and client constants with the caller's userid, userkey, terminal id
 * and an int type; those four are package-private rather than private.
 */
package com.obdevex.kids.network.request;

public class ClearAiZhiShiBlackboardDataParam {
    private String cmd = "deleteaskuserterminal";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	String userid;
	String userkey;
	String terminalid;
	int type;

	public ClearAiZhiShiBlackboardDataParam(String userid, String userkey, String terminalid, int type){
		this.userid = userid;
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.type = type;
    }

}
