/*
 * Parameters for the search command, naming a watch by terminalid together with the caller's
 * userkey and userid.
 */
package com.obdevex.kids.network.request;

/**
 * description : 寻找手表参数
 */

public class SearchParams {
    private String cmd = "search";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String userid;
    private String terminalid;

    /**
     * Argument order is userkey, userid, terminalid.
     */
    public SearchParams(String userkey, String userid, String terminalid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
