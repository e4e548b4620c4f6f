/*
 * Builds the request that deletes one alarm. It carries the fixed command and client fields, the
 * caller's credentials, the terminal id and the alarm id.
 */
package com.obdevex.kids.network.request;

public class DeleteAlarmParams {
    private String cmd = "deletealarm";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;
    private String alarmid;

    /**
     * The user key comes before the user id here. Both are stored as given, and nothing checks for
     * null or empty values.
     */
    public DeleteAlarmParams(String userkey, String userid, String terminalid, String alarmid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.alarmid = alarmid;
    }
}
