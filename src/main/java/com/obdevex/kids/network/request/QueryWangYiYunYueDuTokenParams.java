/*
 * Parameters for a reading-service token query, holding userid, userkey and a channel chosen by
 * the caller.
 */
package com.obdevex.kids.network.request;

/**
 * description :网易云阅读token查询参数实体类
 */

public class QueryWangYiYunYueDuTokenParams {
    private String cmd = "querywangyiusertoken";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userid;
    private String userkey;

    /**
     * Field initializers run before this body, so the passed channel replaces the default; a null
     * argument leaves channel null.
     */
    public QueryWangYiYunYueDuTokenParams(String userid, String userkey, String channel) {
        this.userid = userid;
        this.userkey = userkey;
        this.channel=channel;
    }
}
