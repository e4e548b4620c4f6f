/*
 * Parameters for the querysilence command, holding only userkey and terminalid beside the fixed
 * channel, system, sysver and ver values.
 */
package com.obdevex.kids.network.request;

public class QuerySilenceParams {
    private String cmd = "querysilence";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String terminalid;

    public QuerySilenceParams(String userkey, String terminalid) {
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
