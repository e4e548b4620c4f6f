/*
 * Carries a heart-rate mode update for one terminal: a time window, a mode and an open flag, all
 * as strings, plus the fixed client fields.
 */
package com.obdevex.kids.network.request;

public class HeartRateModeUpdateParams {
    private String cmd = "heartratemodeupdate";
    private String userkey;
    private String terminalid;
    private String btime;  //开始时间
    private String etime;  //结束时间
    private String mode;   //工作模式
    private String heartrateopen;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * Each value is stored unchanged, so btime, etime, mode and heartrateopen reach the request in
     * whatever string format the caller passes. Nothing here checks that btime comes before etime.
     */
    public HeartRateModeUpdateParams(String userkey, String terminalid, String btime, String etime, String mode, String heartrateopen){
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.btime = btime;
        this.etime = etime;
        this.mode = mode;
        this.heartrateopen = heartrateopen;
    }
}
