/*
 * Holds the fixed command and client fields for one server request, plus the user id and key the
 * caller passes in.
 */
package com.obdevex.kids.network.request;

public class DearDataParams {
    private String cmd = "queryqingziproductinfohandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userid;
    private String userkey;

    /**
     * The arguments run user id first, then user key. Some sibling classes take them in the
     * opposite order, so check each constructor before calling it.
     */
    public DearDataParams(String userid, String userkey) {
        this.userid = userid;
        this.userkey = userkey;
    }
}
