/*
 * Holds a fixed credits-query command and client constants with the caller's userid, userkey and
 * task id.
 */
package com.obdevex.kids.network.request;

public class CurrentStepScoreParams {
    String cmd = "getusercreditshandler";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	String userid;
	String userkey;
	String taskid;

	public CurrentStepScoreParams(String userid, String userkey, String taskid){
		this.userid = userid;
		this.userkey = userkey;
        this.taskid = taskid;
	}

}
