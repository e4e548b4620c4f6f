/*
 * Parameters for the saveremindopenhandler command, holding eight reminder setting values as
 * Strings beside userkey, userid and terminalid.
 */
package com.obdevex.kids.network.request;

/**
 * description : 提醒设置保存
 */

public class SaveRemindOpenParams {
    private String cmd = "saveremindopenhandler";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String userid;
    private String terminalid;
    /**
     * All eight are Strings set from constructor argument order, so a caller that shifts one
     * argument assigns every later value to the wrong field without a compile error.
     */
    private String gjyc;
    private String yctl;
    private String ddxdd;
    private String zhtq;
    private String bsyc;
    private String ydbs;
    private String xgyc;
    private String flhd;

    public SaveRemindOpenParams(String userkey, String userid, String terminalid, String gjyc, String yctl, String ddxdd, String zhtq, String bsyc, String ydbs, String xgyc, String
            flhd) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.gjyc = gjyc;
        this.yctl = yctl;
        this.ddxdd = ddxdd;
        this.zhtq = zhtq;
        this.bsyc = bsyc;
        this.ydbs = ydbs;
        this.xgyc = xgyc;
        this.flhd = flhd;
    }
}
