/*
 * Parameters for the querywatcherlist command, identifying the terminal by terminalid with the
 * caller's userkey, beside fixed client defaults.
 */
package com.obdevex.kids.network.request;

 public class QueryWatcherListParams {
    private String cmd = "querywatcherlist";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String terminalid;

    public QueryWatcherListParams(String userkey, String terminalid) {
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
