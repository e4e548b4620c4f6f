/*
 * Request parameters for the querygroupchatinfohandler command; only userkey and terminalid come
 * from the caller, and every other field keeps its fixed default.
 */
package com.obdevex.kids.network.request;

/**
 * description : 获取群组信息的参数实体类
 */

public class QueryGroupInfoParams {
    private String cmd = "querygroupchatinfohandler";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String terminalid;

    public QueryGroupInfoParams(String userkey, String terminalid) {
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
