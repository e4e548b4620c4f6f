/*
 * Holds a fixed command and the client constants together with the caller's userid, userkey and a
 * kcbid, all private and set once.
 */
package com.obdevex.kids.network.request;

public class CourseListDataParams {
    private String cmd = "queryhaoweilaikclist";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	private String userid;
	private String userkey;
	private String kcbid;
	
	public CourseListDataParams(String userid, String userkey, String kcbid){
        this.userid = userid;
        this.userkey = userkey;
        this.kcbid = kcbid;
	}

}
