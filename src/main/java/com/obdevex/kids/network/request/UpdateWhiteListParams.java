/*
 * Carries the fixed command fields plus one whitelist phone entry, grouped under a nested phone
 * object, for a whitelist update request.
 */
package com.obdevex.kids.network.request;

public class UpdateWhiteListParams {
    private String cmd = "updatewhitelist";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userid;
    private String terminalid;
    private Phone phone;
    private String phoneid;

    /**
     * Builds a new Phone and copies the number and name into it, so phone is never null after
     * construction; phoneid is kept beside it, not inside it.
     */
    public UpdateWhiteListParams(String userkey, String userid, String terminalid,String phonenumber, String phonename, String phoneid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.phone = new Phone();
        this.phone.phonename = phonename;
        this.phone.phonenumber = phonenumber;
        this.phoneid = phoneid;
    }
}
