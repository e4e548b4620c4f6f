package com.obdevex.kids.network.request;

/**
 * 按天   作息检测数据
 */


public class SleepCheckInfoGet {
    /**
     * cmd	String	命令名称 = sleepcheckinfoget
     * userkey	String	必填
     * terminalid	String	必填
     * date	String	必填 格式：2016-06－06
     */
    private String cmd = "sleepcheckinfoget";

    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String terminalid;
    private String date;

    /**
     * Covers a single day of data. date must follow the year-month-day form above. There is no
     * userid, only userkey and terminalid.
     */
    public SleepCheckInfoGet(String userkey, String terminalid, String date) {
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.date = date;
    }

}
