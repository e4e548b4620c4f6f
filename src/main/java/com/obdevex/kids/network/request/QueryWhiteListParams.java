/*
 * Parameters for the querywhitelist command, needing only userkey and terminalid;
 * SaveWhiteListParams builds the savewhitelist request with a Phone entry.
 */
package com.obdevex.kids.network.request;

/**
 * description : 查询白名单设置
 */

public class QueryWhiteListParams {
    private String cmd = "querywhitelist";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String terminalid;

    public QueryWhiteListParams(String userkey, String terminalid) {
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
