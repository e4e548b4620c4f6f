package com.obdevex.kids.network.request;

/**
 * cmd	String	通讯接口命令字：updateuser
 userkey	String	通讯接口密钥：必填
 userid	String	用户ID：
 newpwd	String	新用户密码：
 userpwd	String	旧用户密码：
 username	String	用户昵称：
 */

public class UpdateUserParams {
    private String cmd = "updateuser";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userkey;
    private String userid;
    private String username;
    private String userpwd;
    private String newpwd;

    /**
     * userkey comes before userid. userpwd is the old password and newpwd the new one; both are
     * Strings, so reversing them compiles.
     */
    public UpdateUserParams(String userkey, String userid, String username,String userpwd,String newpwd) {
        this.userkey = userkey;
        this.userid = userid;
        this.username = username;
        this.userpwd = userpwd;
        this.newpwd = newpwd;
    }


}
