/*
 * Parameters for a user token query, holding the cmd string, fixed client defaults, and the
 * caller's userid and userkey.
 */
package com.obdevex.kids.network.request;

/**
 * description : token查询 参数实体类
 */

public class QueryTokenParams {
    private String cmd = "queryhaoweiusertoken";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userid;
    private String userkey;

    /**
     * Order is userid then userkey; a swap still compiles.
     */
    public QueryTokenParams(String userid, String userkey) {
        this.userid = userid;
        this.userkey = userkey;
    }
}
