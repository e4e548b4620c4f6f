/*
 * Holds a paged query in which rows stays at 20. The constructor always replaces the initial page
 * of 1 and key of "" with the caller's values.
 */
package com.obdevex.kids.network.request;

public class ChatRoomHotListParams{
    private String cmd = "roomqueryhotinfolisthandler";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	private String userid;
	private String userkey;
	private String key = "";
	private int page = 1;
	private int rows = 20;
	
	public ChatRoomHotListParams(String userid, String userkey, int page, String key){
		this.userid = userid;
		this.userkey = userkey;
		this.page = page;
		this.key = key;
	}

}
