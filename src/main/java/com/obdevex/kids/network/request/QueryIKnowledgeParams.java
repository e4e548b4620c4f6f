/*
 * Parameters for the askinfonewqueryhandler command: fixed client defaults plus userid, userkey
 * and terminalid supplied at construction.
 */
package com.obdevex.kids.network.request;

/**
 * description : 问答类交互知识参数
 */

public class QueryIKnowledgeParams {
    private String cmd = "askinfonewqueryhandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userid;
    private String userkey;
    private String terminalid;

    /**
     * Argument order is userid then userkey, the reverse of several sibling classes that take
     * userkey first.
     */
    public QueryIKnowledgeParams(String userid, String userkey, String terminalid) {
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
