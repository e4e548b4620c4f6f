/*
 * Holds the fields for a click-count update. The constructor always replaces the initial type of
 * "1" with the caller's value and also sets counttype and id.
 */
package com.obdevex.kids.network.request;

public class CalculateDearParams {
    String cmd = "updateclicknuminfohandler";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	String userid;
	String userkey;
	String counttype;
	String type = "1";
    String id;
	
	public CalculateDearParams(String userid, String userkey, String counttype, String type, String id){
		this.userid = userid;
		this.userkey = userkey;
        this.counttype = counttype;
        this.type = type;
        this.id = id;
	}

}
