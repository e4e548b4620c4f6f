/*
 * Parameters for the queryuserbrowserecord command, paging the user's browse records by page and
 * rows.
 */
package com.obdevex.kids.network.request;

/**
 * description : 获取浏览记录参数
 */

public class RequestBrowserHistoryParams {
    /**
     * cmd, userid, userkey, page and rows have package-private access, so other classes in this
     * package can read or change them directly.
     */
    String cmd = "queryuserbrowserecord";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    String userid;
    String userkey;
    String page;
    String rows;


    public RequestBrowserHistoryParams(String userid, String userkey, String page, String rows) {
        this.userid = userid;
        this.userkey = userkey;
        this.page = page;
        this.rows = rows;
    }
}
