/*
 * Parameters for the savesilence command; it has the same fields as SaveDetachNoticeParams,
 * holding a begintime/endtime window, an isopen flag and a week value.
 */
package com.obdevex.kids.network.request;

public class SaveSilenceParams {

    private String cmd = "savesilence";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String userid;
    private String terminalid;
    public String begintime;
    public String endtime;
    public int isopen;
    public int week;

    /**
     * Values are stored unchecked; isopen and week are ints whose meaning and range are set by the
     * caller.
     */
    public SaveSilenceParams(String userkey, String userid, String terminalid, String begintime, String endtime, int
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
