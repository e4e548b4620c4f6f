/*
 * Carries the fixed command fields plus user key, user id and terminal id for a video login
 * request.
 */
package com.obdevex.kids.network.request;

public class VideoCallParams {
    private String cmd = "videojufengloginhandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;

    /**
     * Stores the three ids as given, with no checks on null or empty values.
     */
    public VideoCallParams(String userkey, String userid, String terminalid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
