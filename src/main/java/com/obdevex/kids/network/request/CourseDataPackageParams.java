/*
 * Holds a fixed command and the client constants with the caller's userid and userkey, both
 * package-private.
 */
package com.obdevex.kids.network.request;

public class CourseDataPackageParams {
    String cmd = "querykechenglisthandler";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	String userid;
	String userkey;
	
	public CourseDataPackageParams(String userid, String userkey){
		this.userid = userid;
		this.userkey = userkey;
	}

}
