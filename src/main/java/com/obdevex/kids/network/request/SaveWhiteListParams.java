/*
 * Parameters for the savewhitelist command, saving one contact for a terminal wrapped in a Phone
 * object.
 */
package com.obdevex.kids.network.request;

/**
 * description : 保存白名单参数
 */

public class SaveWhiteListParams {
    private String cmd = "savewhitelist";
    private  String channel = "乐儿";
    private  String system = "1";
    private  String sysver = "LE1.0";
    private  int ver=10000;
    private String userkey;
    private String userid;
    private String terminalid;
    private Phone phone;

    /**
     * The constructor creates a fresh Phone and copies phonenumber and phonename into it, so each
     * instance holds exactly one contact.
     */
    public SaveWhiteListParams(String userkey, String userid, String terminalid, String phonenumber, String phonename) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.phone=new Phone();
        this.phone.phonename=phonename;
        this.phone.phonenumber=phonenumber;
    }
}
