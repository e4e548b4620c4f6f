/*
 * Requests chapter information for one content id, sent with the user id and key and the fixed
 * client fields. The constructor stores contentid as given, including null.
 */
package com.obdevex.kids.network.request;

public class QueryContenChapterInfoParams {
    private String cmd = "querycontentchapterinfo";
    private String userid;
    private String userkey;
    private String contentid;

    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryContenChapterInfoParams(String userid, String userkey, String contentid){
        this.userid = userid;
        this.userkey = userkey;
        this.contentid = contentid;
    }
}
