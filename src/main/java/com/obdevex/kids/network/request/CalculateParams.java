/*
 * Holds user credentials, a product pay id and a count type under the same cmd as
 * CalculateCourseListParams, but without its type and kcid fields.
 */
package com.obdevex.kids.network.request;

public class CalculateParams {
    String cmd = "updatecountnuminfohandler";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	String userid;
	String userkey;
    String productpayid;
	String counttype;
	
	public CalculateParams(String userid, String userkey, String productpayid, String counttype){
		this.userid = userid;
		this.userkey = userkey;
        this.productpayid = productpayid;
        this.counttype = counttype;
	}

}
