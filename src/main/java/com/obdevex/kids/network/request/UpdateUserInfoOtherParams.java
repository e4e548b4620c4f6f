package com.obdevex.kids.network.request;

public class UpdateUserInfoOtherParams {
    /**
     参数	类型	描述
     userkey	String	为必填，不能为空
     userid	String	用户ID

     areacode String 国别区号
     phone  String 电话
     */


    private String cmd = "updateuserinfoother";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userid;
    private String userkey;

    private String areacode;
    private String phone;

    /**
     * userid comes before userkey. areacode and phone are kept as separate fields rather than
     * joined into one number.
     */
    public UpdateUserInfoOtherParams(String userid, String userkey,String areacode,String phone) {
        this.userid = userid;
        this.userkey = userkey;
        this.areacode=areacode;
        this.phone = phone;
    }


}
