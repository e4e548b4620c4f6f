package com.obdevex.kids.network.request;

/**
 参数	类型	描述
 userkey	String	必填       通讯接口密钥
 terminalid	String	必填 	对应终端ID
 username	String	终端名字    如：小明
 relation	String	关系称谓    如：弟弟
 careuserid	String	关心者ID
 careuserkey	String	关心者KEY

 */

public class UpdateUserTerminalInfo2Params {
    private String cmd = "updateuserterminalinfo2";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String terminalid;
    public String username;
    public String relation;
    /**
     * phone has no row in the table above, but the constructor sets it between relation and
     * careuserid.
     */
    private String phone;
    public String careuserid;
    public String careuserkey;

    /**
     * Seven String arguments in a row, so a misordered call compiles. careuserid and careuserkey
     * identify the caring user, separately from userkey.
     */
    public UpdateUserTerminalInfo2Params(String userkey, String terminalid, String username, String relation,String phone,String careuserid,String careuserkey) {
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.username = username;
        this.relation = relation;
        this.phone = phone;
        this.careuserid = careuserid;
        this.careuserkey = careuserkey;
    }
}
