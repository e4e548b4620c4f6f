/*
 * Holds one updatequerysiminfoway request for a terminal: the cxll and cxye switch strings and two
 * number fields, next to the fixed channel and version defaults. The constructor is the only way
 * to fill it.
 */
package com.obdevex.kids.network.request;

public class UpdateQuerySIMInfoWayParams {

    /**
     * cmd=updatequerysiminfoway
     * userkey
     * userid
     * terminalid
     * cxll
     * cxye
     * number
     * numberll
     * 备注：
     * 1．cxyecxll字段值得意义，分别按位代表SIM1SIM2，0为关闭，1为开启
     * 2．最小流量间隔不小于5M，否则会出错，流量找精确到M的显示，如140.28M 显示为 140M
     */
    private String cmd = "updatequerysiminfoway";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userkey;
    private String userid;
    private String terminalid;
    private String cxll;
    private String cxye;

    private String number;
    private String numberll;

    /**
     * All seven values are stored as given, with no check here for format, null or empty, so any
     * rule on them is enforced elsewhere or not at all.
     */
    public UpdateQuerySIMInfoWayParams(String userkey, String userid, String terminalid,String cxll,String cxye,String number,String numberll) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.cxll = cxll;
        this.cxye = cxye;
        this.number=number;
        this.numberll = numberll;
    }

}
