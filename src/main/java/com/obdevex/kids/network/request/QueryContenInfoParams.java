/*
 * Requests details for one content id. It holds the same fields as QueryContenChapterInfoParams
 * and differs only in the command string.
 */
package com.obdevex.kids.network.request;

public class QueryContenInfoParams {
    private String cmd = "querycontentinfohandler";
    private String userid;
    private String userkey;
    private String contentid;

    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryContenInfoParams(String userid, String userkey, String contentid){
        this.userid = userid;
        this.userkey = userkey;
        this.contentid = contentid;
    }
}
