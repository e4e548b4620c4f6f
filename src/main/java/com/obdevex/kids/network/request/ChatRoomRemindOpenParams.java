/*
 * Holds a fixed command with client constants, the caller's userid, userkey and room id, and a
 * remindopen value kept as a string rather than a boolean.
 */
package com.obdevex.kids.network.request;

public class ChatRoomRemindOpenParams{
    private String cmd = "roomremindopensethandler";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	private String userid;
	private String userkey;
	private String roomid;
	private String remindopen;

	
	public ChatRoomRemindOpenParams(String userid, String userkey, String roomid, String remindopen){
		this.userid = userid;
		this.userkey = userkey;
		this.roomid = roomid;
		this.remindopen = remindopen;
	}

}
