/*
 * Parameters for the queryuserimagehandler command, with fixed client defaults and the caller's
 * userid and userkey; no terminal field is involved.
 */
package com.obdevex.kids.network.request;

/**
 * description : 得到用户头像的参数实体类
 */

public class QueryUserImage {
    private String cmd = "queryuserimagehandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userid;
    private String userkey;

    public QueryUserImage(String userid, String userkey) {
        this.userid = userid;
        this.userkey = userkey;
    }

}
