/*
 * Parameters for the querystephourlist command; it has the same shape as the day-list request and
 * differs only in the command name.
 */
package com.obdevex.kids.network.request;

public class QueryStepHourListParams {
    private String cmd = "querystephourlist";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String terminalid;
    private String begintime;
    private String endtime;


    /**
     * begintime and endtime are stored unchanged, so their text format is whatever the caller
     * supplies.
     */
    public QueryStepHourListParams(String userkey, String terminalid, String begintime, String endtime) {
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.begintime = begintime;
        this.endtime = endtime;
    }
}
