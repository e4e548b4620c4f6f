/*
 * Holds one queryxuexiinfolisthandler request, made only of a user id and key on top of the fixed
 * channel and version defaults.
 */
package com.obdevex.kids.network.request;

public class StudyDataParams {

    /**
     参数	类型	描述
     userkey	string	添加问答的用户身份表示：必填
     userid	string	查询的用户ID
     */


    private String cmd = "queryxuexiinfolisthandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;


    private String userid;
    private String userkey;

    /**
     * Takes userid before userkey, the reverse of several sibling classes.
     */
    public StudyDataParams(String userid, String userkey) {
        this.userid = userid;
        this.userkey = userkey;
    }
}
