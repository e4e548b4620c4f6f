/*
 * Holds one setvolume request for a terminal, with separate ring and call levels next to the fixed
 * channel and version defaults.
 */
package com.obdevex.kids.network.request;

public class SetWatchVolumeParams {
    private String cmd = "setvolume";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;
    private int ring;
    private int call;

    /**
     * ringVolume and callVolume go into the ring and call fields with no range check, so any int
     * passes through.
     */
    public SetWatchVolumeParams(String userkey, String userid, String terminalid, int ringVolume, int callVolume) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.ring = ringVolume;
        this.call = callVolume;
    }

}
