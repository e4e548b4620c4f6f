/*
 * Holds the fields for creating a room: client constants, the caller's credentials, the room name,
 * an opentype string, and the creator's username and image URL, each stored unchanged by the
 * constructor.
 */
package com.obdevex.kids.network.request;

public class CreateChatRoomParams{
    private String cmd = "roomcreatehandler";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	private String userid;
	private String userkey;
	private String roomname;
	private String opentype;
	private String username;
	private String userimageurl;
	
	public CreateChatRoomParams(String userid, String userkey, String roomname, String opentype, String username, String userimageurl){
		this.userid = userid;
		this.userkey = userkey;
		this.roomname = roomname;
		this.opentype = opentype;
		this.username = username;
		this.userimageurl = userimageurl;
	}

}
