/*
 * Requests a list of text entries of type atype. atype is the only field the caller supplies, and
 * no user id or key is sent.
 */
package com.obdevex.kids.network.request;

public class QueryCopyWritingListParams {
    private String cmd = "querycopywritinglisthandler";
    private String atype;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    public QueryCopyWritingListParams(String atype){
        this.atype = atype;
    }
}
