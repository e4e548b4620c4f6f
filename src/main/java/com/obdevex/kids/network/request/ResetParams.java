/*
 * Parameters for the reset command, naming the user and terminal through public fields beside
 * fixed private defaults.
 */
package com.obdevex.kids.network.request;

/**
 * description : 重置参数
 */

public class ResetParams {
    private String cmd = "reset";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public String userid;

    public String terminalid;

    public String userkey;

    /**
     * Takes userkey first even though userid is declared first.
     */
    public ResetParams(String userkey, String userid, String terminalid) {
        this.userid=userid;
        this.terminalid=terminalid;
        this.userkey=userkey;
    }
}
