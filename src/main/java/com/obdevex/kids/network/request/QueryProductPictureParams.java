/*
 * Parameters for the productpicnewqueryhandler command, combining fixed client defaults with the
 * caller's userid, userkey and terminalid.
 */
package com.obdevex.kids.network.request;

/**
 * description : 产品图片查询参数实体类
 */

public class QueryProductPictureParams {
    private String cmd = "productpicnewqueryhandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userid;
    private String userkey;
    private String terminalid;

    /**
     * Takes userid first; all three are Strings, so the compiler does not catch an order mistake.
     */
    public QueryProductPictureParams(String userid, String userkey, String terminalid) {
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
