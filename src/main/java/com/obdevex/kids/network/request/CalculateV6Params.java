/*
 * Holds a fixed browse-record command with the client constants, the caller's userid and userkey,
 * and one content id.
 */
package com.obdevex.kids.network.request;

public class CalculateV6Params {
    String cmd = "adduserbrowserecord";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	String userid;
	String userkey;
    String contentid;
	
	public CalculateV6Params(String userid, String userkey, String contentid){
		this.userid = userid;
		this.userkey = userkey;
        this.contentid = contentid;
	}

}
