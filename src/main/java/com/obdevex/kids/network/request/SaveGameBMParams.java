/*
 * Parameters for the savegamebmhandler command, with the same fixed gameid value as
 * QueryGameHistoryParams.
 */
package com.obdevex.kids.network.request;

/**
 * description : 游戏记录保存
 */

public class SaveGameBMParams {
    private String cmd = "savegamebmhandler";
    private  String gameid = "1001";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String userid;
    private String terminalid;

    /**
     * Argument order is userkey, userid, terminalid, matching QueryGameHistoryParams.
     */
    public SaveGameBMParams(String userkey, String userid, String terminalid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
