/*
 * Requests comments for one content id, page by page.
 */
package com.obdevex.kids.network.request;

public class QueryContenCommentInfoParams {
    private String cmd = "querycontencommenttinfo";
    private String userid;
    private String userkey;
    private String contentid;
    private String page;
    private String rows;

    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * page and rows are passed as Strings, for example "2" and "10", and stored without checks, so
     * nonnumeric values reach the request unchanged.
     */
    public QueryContenCommentInfoParams(String userid, String userkey, String contentid,String page,String rows){
        this.userid = userid;
        this.userkey = userkey;
        this.contentid = contentid;
        this.page = page;
        this.rows = rows;
    }
}
