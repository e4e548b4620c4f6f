/*
 * Parameters for a chat message query, holding fixed defaults plus userid and userkey; this class
 * has no terminalid field.
 */
package com.obdevex.kids.network.request;

/**
 * description : 淘宝消息查询的参数实体类
 */

public class QueryMessageTaobaoParams {
    private String cmd = "querychatmsgtaobao";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userid;
    private String userkey;

    /**
     * Both arguments are Strings, so userid and userkey must not be swapped.
     */
    public QueryMessageTaobaoParams(String userid, String userkey) {
        this.userid = userid;
        this.userkey = userkey;
    }
}
