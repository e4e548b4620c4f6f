/*
 * Parameters for the savealarm command, describing one alarm by time, on/off flag, ring id, week
 * value and name.
 */
package com.obdevex.kids.network.request;

/**
 * description : 闹钟设置保存
 */

public class SaveAlarmParams {
    private String cmd = "savealarm";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String userid;
    private String terminalid;
    /**
     * The alarm fields are public and can be changed after construction; isopen, ringid and week
     * are ints whose allowed values are not checked here.
     */
    public String time;
    public int isopen;
    public int ringid;
    public int week;
    public String name;

    public SaveAlarmParams(String userkey, String userid, String terminalid, String time, int isopen, int ringid, int
            week, String name) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.time = time;
        this.isopen = isopen;
        this.ringid = ringid;
        this.week = week;
        this.name = name;
    }
}
