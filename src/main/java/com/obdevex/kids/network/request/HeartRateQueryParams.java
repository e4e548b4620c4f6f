/*
 * Requests heart-rate data for one terminal on the date in strdate, which is kept exactly as the
 * caller formats it, together with the user key and the fixed client fields.
 */
package com.obdevex.kids.network.request;

public class HeartRateQueryParams {
    private String cmd = "heartratequery";
    private String userkey;
    private String terminalid;
    private String strdate;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public HeartRateQueryParams(String userkey, String terminalid, String strdate){
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.strdate = strdate;
    }
}
