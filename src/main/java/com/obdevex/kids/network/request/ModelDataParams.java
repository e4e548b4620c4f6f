/*
 * Requests sorted entries for one module, one page at a time.
 */
package com.obdevex.kids.network.request;

public class ModelDataParams {
    private String cmd = "querymodulesortinfo";
    private String userid;
    private String userkey;
    private String moduleid;
    private String page;
    private String rows;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * page and rows are Strings, so the caller formats the numbers, for example page "1" and rows
     * "20". Nothing checks that they are numeric.
     */
    public ModelDataParams(String userid, String userkey, String moduleid, String page, String rows){
        this.userid = userid;
        this.userkey = userkey;
        this.moduleid = moduleid;
        this.page = page;
        this.rows = rows;
    }
}
