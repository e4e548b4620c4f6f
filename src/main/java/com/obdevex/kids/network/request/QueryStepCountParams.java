/*
 * Parameters for the querystepcount command; it takes userkey and terminalid and has no time range
 * fields, unlike the day and hour list requests.
 */
package com.obdevex.kids.network.request;

public class QueryStepCountParams {
    private String cmd = "querystepcount";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String terminalid;

    public QueryStepCountParams(String userkey, String terminalid) {
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
