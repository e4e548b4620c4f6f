/*
 * Parameters for the querysortcontentinfo command, fetching one page of content for a sort id.
 */
package com.obdevex.kids.network.request;

/**
 * description : 获取分类内容数据请求
 */

public class RequestSortDataParams {
    String cmd = "querysortcontentinfo";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    String sortid;
    String userid;
    String userkey;
    String page;
    String rows;

    /**
     * Argument order is userid, userkey, sortid, page, rows, which differs from field order; page
     * and rows are Strings, so the caller converts any numbers.
     */
    public RequestSortDataParams(String userid, String userkey, String sortid, String page, String
            rows) {
        this.sortid = sortid;
        this.userid = userid;
        this.userkey = userkey;
        this.page = page;
        this.rows = rows;
    }
}
