/*
 * Parameters for the queryremindopenhandler command, holding fixed defaults plus userkey, userid
 * and terminalid.
 */
package com.obdevex.kids.network.request;

/**
 * description :提醒设置配置查询
 */

public class QueryRemindOpenParams {
    private String cmd = "queryremindopenhandler";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String userid;
    private String terminalid;

    /**
     * Takes userkey before userid, the same order SaveRemindOpenParams uses for its first three
     * arguments.
     */
    public QueryRemindOpenParams(String userkey, String userid, String terminalid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
