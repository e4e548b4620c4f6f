/*
 * Holds the fields for a count-update command, with type fixed to "kc" plus the caller's product
 * pay id, count type and kcid. Its cmd value matches CalculateParams, which lacks type and kcid.
 */
package com.obdevex.kids.network.request;

public class CalculateCourseListParams {
    String cmd = "updatecountnuminfohandler";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	String userid;
	String userkey;
    String productpayid;
	String counttype;
	String type = "kc";
    String kcid;
	
	public CalculateCourseListParams(String userid, String userkey, String productpayid, String counttype, String kcid){
		this.userid = userid;
		this.userkey = userkey;
        this.productpayid = productpayid;
        this.counttype = counttype;
        this.kcid = kcid;
	}

}
