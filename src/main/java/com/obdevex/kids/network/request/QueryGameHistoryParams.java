/*
 * Request parameters for the querygamebsrestlthandler command, with fixed gameid, channel, system,
 * sysver and ver values plus three identity fields from the caller.
 */
package com.obdevex.kids.network.request;

/**
 * description : 获取游戏记录的参数实体类
 */

public class QueryGameHistoryParams {
    private String cmd = "querygamebsrestlthandler";
    private  String gameid = "1001";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String userid;
    private String terminalid;

    /**
     * All three arguments are Strings, so swapping userkey and userid still compiles; callers must
     * keep this order.
     */
    public QueryGameHistoryParams(String userkey, String userid, String terminalid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
