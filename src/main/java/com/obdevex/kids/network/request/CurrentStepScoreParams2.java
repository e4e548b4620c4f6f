/*
 * Has the same command and fields as CurrentStepScoreParams plus a public int nownum, which the
 * constructor sets and callers can still change afterwards.
 */
package com.obdevex.kids.network.request;

public class CurrentStepScoreParams2 {
    String cmd = "getusercreditshandler";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
	String userid;
	String userkey;
	String taskid;
    public int nownum;

	public CurrentStepScoreParams2(String userid, String userkey, String taskid, int nownum){
		this.userid = userid;
		this.userkey = userkey;
        this.taskid = taskid;
        this.nownum = nownum;
	}

}
