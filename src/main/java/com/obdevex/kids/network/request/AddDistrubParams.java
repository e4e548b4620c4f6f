/*
 * Holds a fixed command and client constants with a userkey, a terminal id, begin and end time
 * strings, a week value and an isopen flag; there is no userid field.
 */
package com.obdevex.kids.network.request;

public class AddDistrubParams{
    private String cmd = "disturbsavehandler";
	private String userkey;
	private String terminalid;
    private String channel = "\u4e50\u513f";
	private String system = "1";
	private String sysver = "LE1.0";
	private int ver = 10000;
	private String begintime;
	private String endtime;
	private int week;
	private int isopen;

	public AddDistrubParams(String userkey, String terminalid, String begintime, String endtime, int week, int isopen){
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.begintime = begintime;
		this.endtime = endtime;
		this.week = week;
		this.isopen = isopen;

	}

}
