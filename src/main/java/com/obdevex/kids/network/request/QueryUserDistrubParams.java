/*
 * Parameters for the queryuserterminaldisturbhandler command, combining fixed client defaults with
 * userid, userkey and terminalid.
 */
package com.obdevex.kids.network.request;

/**
 * description : 获取是否开启手表勿扰模式
 */

public class QueryUserDistrubParams {
    private String cmd = "queryuserterminaldisturbhandler";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userid;
    private String userkey;
    private String terminalid;

    /**
     * Expects userid first, unlike SearchParams and ResetParams, which take userkey first; every
     * argument is a String.
     */
    public QueryUserDistrubParams(String userid, String userkey, String terminalid) {
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
