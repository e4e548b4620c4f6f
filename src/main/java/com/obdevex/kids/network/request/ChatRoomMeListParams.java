/*
 * Holds only a fixed command, the client constants and the caller's userid and userkey; it has no
 * room or paging field.
 */
package com.obdevex.kids.network.request;

public class ChatRoomMeListParams{
    private String cmd = "roomqueryjoininfolisthandler";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	private String userid;
	private String userkey;
	
	public ChatRoomMeListParams(String userid, String userkey){
		this.userid = userid;
		this.userkey = userkey;
	}

}
