/*
 * Requests a terminal's track between begintime and endtime, filtered by an int positiontype. Both
 * times are strings kept as the caller formats them.
 */
package com.obdevex.kids.network.request;

public class LocusParams {
    private String cmd = "locus";
    private String userkey;
    private String terminalid;
    private String begintime ; //  开始时间
    private String endtime ;//  结束时间
    private int positiontype ;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * Nothing here checks that begintime comes before endtime or that positiontype is in range.
     */
    public LocusParams(String userkey, String terminalid,String begintime, String endtime, int positiontype){
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.begintime = begintime;
        this.endtime = endtime;
        this.positiontype = positiontype;
    }
}
