/*
 * Parameters for the querygrowupdiarylisthandler command, built either with or without a userid.
 */
package com.obdevex.kids.network.request;

/**
 * description : 得到成长日记参数实体类
 */

public class QueryGrowupDiaryListParams {
    private String cmd = "querygrowupdiarylisthandler";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String terminalid;
    private String userid;

    /**
     * Leaves userid null; use the three-argument form when a user id is needed.
     */
    public QueryGrowupDiaryListParams(String userkey, String terminalid) {
        this.userkey = userkey;
        this.terminalid = terminalid;
    }

    /**
     * Same as the two-argument form but also sets userid; note that terminalid comes before userid
     * here.
     */
    public QueryGrowupDiaryListParams(String userkey, String terminalid, String userid) {
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.userid = userid;
    }
}
