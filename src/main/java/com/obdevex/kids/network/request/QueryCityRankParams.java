/*
 * Requests a city ranking for a terminal, identified by a city and a date string that the caller
 * formats.
 */
package com.obdevex.kids.network.request;

public class QueryCityRankParams {
    private String cmd = "cityrankqueryhandler";
    private String userid;    // 用户ID
    private String userkey;   // 用户密钥
    private String terminalid;  //终端ID
    private String city;    // 城市
    private String date;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * All five arguments are Strings stored unchanged, so they must come in the order userid,
     * userkey, terminalid, city, date. The date is not parsed or checked.
     */
    public QueryCityRankParams(String userid, String userkey, String terminalid,String city,String date){
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.city = city;
        this.date = date;
    }
}
