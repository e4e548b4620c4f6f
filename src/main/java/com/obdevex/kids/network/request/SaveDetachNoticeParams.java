/*
 * Parameters for the savedetachnotice command, holding a time window, an on/off flag and a week
 * value for one terminal.
 */
package com.obdevex.kids.network.request;

/**
 * description : 分离设置
 */

public class SaveDetachNoticeParams {

    private String cmd = "savedetachnotice";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String userid;
    private String terminalid;
    /**
     * These schedule fields are public and mutable; the constructor does not check that begintime
     * precedes endtime or that week falls in any range.
     */
    public String begintime;
    public String endtime;
    public int isopen;
    public int week;

    public SaveDetachNoticeParams(String userkey, String userid, String terminalid, String begintime, String endtime, int
            isopen, int week) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.begintime = begintime;
        this.endtime = endtime;
        this.isopen = isopen;
        this.week = week;
    }
}
