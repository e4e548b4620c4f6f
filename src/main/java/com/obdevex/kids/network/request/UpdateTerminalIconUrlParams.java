package com.obdevex.kids.network.request;

/**
 参数	类型	描述
 userkey	String	必填
 userterminalid	String	必填
 imageurl	string	头像URL
 narrowimageurl	String	头像小图URL(窄图)
 */


public class UpdateTerminalIconUrlParams {

    private String cmd = "updateuserterminalimageurlhandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;//Y	通讯接口密钥
    /**
     * This is the userterminalid, not the terminalid used by the other terminal requests.
     */
    private String userterminalid;//string	Y	对应终端ID 终端的userterminalid
    private String imageurl;//string	Y	头像URL
    private String narrowimageurl;//	String	Y	头像小图URL(窄图)

    /**
     * No userid. imageurl comes before narrowimageurl, and both are Strings, so a swap compiles.
     */
    public UpdateTerminalIconUrlParams(String userkey, String userterminalid, String imageurl,String narrowimageurl){
        this.userkey=userkey;
        this.userterminalid=userterminalid;
        this.imageurl=imageurl;
        this.narrowimageurl=narrowimageurl;
    }

}
