/*
 * Parameters for the queryuserterminainfolist command, holding fixed defaults, userkey and
 * userterminalid.
 */
package com.obdevex.kids.network.request;

/**
 * description : 查询用户手表信息参数
 */

public class QueryUserTerminalInfoParams {
    private String cmd = "queryuserterminainfolist";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    /**
     * The field is userterminalid, not terminalid as in sibling requests; keep that name if fields
     * are read by name.
     */
    private String userterminalid;

    public QueryUserTerminalInfoParams(String userkey, String userterminalid) {
        this.userkey = userkey;
        this.userterminalid = userterminalid;
    }
}
