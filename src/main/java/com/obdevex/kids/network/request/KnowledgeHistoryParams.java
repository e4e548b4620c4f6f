/*
 * Requests a list of ask-info records for a terminal. The caller supplies lastasklistid and an int
 * pagecount along with the user and terminal ids.
 */
package com.obdevex.kids.network.request;

public class KnowledgeHistoryParams {

    private String cmd = "askinfolistqueryhandler";
    private String userid;
    private String userkey;
    private String terminalid;
    private String lastasklistid;
    private int pagecount;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * pagecount is stored as passed, with no range check, so zero or negative values reach the
     * request unchanged.
     */
    public KnowledgeHistoryParams(String userid, String userkey, String terminalid, String lastasklistid, int pagecount){
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.lastasklistid = lastasklistid;
        this.pagecount = pagecount;
    }
}
