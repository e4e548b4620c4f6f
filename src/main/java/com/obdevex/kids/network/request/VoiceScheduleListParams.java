/*
 * Carries the fixed command fields plus user id, key and terminal id for a warning list query.
 */
package com.obdevex.kids.network.request;

public class VoiceScheduleListParams {
    private String cmd = "queryWarnInfoList";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userid;
    private String userkey;
    private String terminalid;

    /**
     * Takes userid first, unlike VideoCallParams, which starts with userkey; both classes take
     * three strings, so a call that swaps them still compiles.
     */
    public VoiceScheduleListParams(String userid, String userkey, String terminalid) {
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
