/*
 * Holds a fixed command with client constants and the caller's userid, userkey and room id, all
 * private and set once in the constructor.
 */
package com.obdevex.kids.network.request;

public class ChatRoomContactListParams{
    private String cmd = "roomqueryjoinuserinfolisthandler";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	private String userid;
	private String userkey;
	private String roomid;

	
	public ChatRoomContactListParams(String userid, String userkey, String roomid){
		this.userid = userid;
		this.userkey = userkey;
		this.roomid = roomid;
	}

}
