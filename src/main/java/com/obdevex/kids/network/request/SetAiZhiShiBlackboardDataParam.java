/*
 * Carries one askuserterminal request: fixed cmd, channel, system, sysver and ver defaults plus
 * caller-given user, key, terminal, type, count and reward values. The class has no methods, so
 * one of its two constructors fills it entirely.
 */
package com.obdevex.kids.network.request;

public class SetAiZhiShiBlackboardDataParam {
    /**
     * cmd : askuserterminal
     * channel : 乐儿
     * type : 1
     * currentnum : 1
     * reward : 20
     * system : 1
     * ver : 10000
     */

    private String cmd = "askuserterminal";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * These fields are package-private, unlike the fixed defaults above, so code in the same
     * package can read them directly.
     */
    String userid;
    String userkey;
    String terminalid;
    int type;
    int currentnum;
    String reward;
    String asklistid;


    /**
     * This form is for calls without an ask list; asklistid stays null.
     */
    public SetAiZhiShiBlackboardDataParam(String userid,String userkey,String terminalid,int type,int currentnum,String reward){
        this.userid=userid;
        this.userkey=userkey;
        this.terminalid=terminalid;
        this.type=type;
        this.currentnum=currentnum;
        this.reward=reward;
    }

    /**
     * Sets the same values as the six-argument form and also records asklistid.
     */
    public SetAiZhiShiBlackboardDataParam(String userid,String userkey,String terminalid,int type,int currentnum,String reward,String asklistid){
        this.userid=userid;
        this.userkey=userkey;
        this.terminalid=terminalid;
        this.type=type;
        this.currentnum=currentnum;
        this.reward=reward;
        this.asklistid=asklistid;
    }
}
