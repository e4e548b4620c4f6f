/*
 * Parameters for the querystepdaylist command, scoped by begintime and endtime strings.
 */
package com.obdevex.kids.network.request;

public class QueryStepDayListParams {
    private String cmd = "querystepdaylist";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String terminalid;
    private String begintime;
    private String endtime;


    /**
     * Times are stored as given, with no parsing and no check that begintime precedes endtime.
     */
    public QueryStepDayListParams(String userkey, String terminalid,String begintime,String endtime) {
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.begintime = begintime;
        this.endtime = endtime;
    }
}
