/*
 * Builds the request that deletes one warn-info entry for a terminal. Its command string is
 * camel-cased, unlike the all-lowercase commands of its sibling classes.
 */
package com.obdevex.kids.network.request;

public class DeleteVoiceScheduleParams {
    private String cmd = "deleteWarnInfo";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userid;
    private String userkey;
    private String terminalid;
    private String warninfoid;

    /**
     * Here the user id comes first, then the user key, terminal id and warn-info id. That order
     * differs from the other delete requests.
     */
    public DeleteVoiceScheduleParams(String userid, String userkey, String terminalid, String warninfoid) {
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.warninfoid = warninfoid;
    }

}
