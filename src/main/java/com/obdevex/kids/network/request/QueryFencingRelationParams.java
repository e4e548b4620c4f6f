/*
 * Queries the relation for one fence id on a terminal. All three arguments are Strings stored as
 * given, so userkey, terminalid and fencingid must be passed in that order.
 */
package com.obdevex.kids.network.request;

public class QueryFencingRelationParams {
    private String cmd = "queryfencingrelation";
    private String userkey;   // 密钥
    private String terminalid;  // 终端ID
    private String fencingid; //电子围栏ID
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryFencingRelationParams(String userkey, String terminalid,String fencingid){
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.fencingid = fencingid;
    }

}
