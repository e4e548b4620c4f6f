package com.obdevex.kids.network.request;

public class UpdateUserImage {
    /**
     参数	类型	描述
     userkey	String	为必填，不能为空
     userid	String	为必填
     imageurl	String	用户图片 URL地址
     narrowimageurl	String	用户图片URL(窄图)地址
     */

    private String cmd = "updateuserimagehandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userid;
    private String userkey;
    private String imageurl;
    private String narrowimageurl;

    /**
     * userid comes before userkey. imageurl is the full picture and narrowimageurl the narrow one;
     * a swap between them compiles.
     */
    public UpdateUserImage(String userid, String userkey, String imageurl,String narrowimageurl) {
        this.userid = userid;
        this.userkey = userkey;
        this.imageurl = imageurl;
        this.narrowimageurl=narrowimageurl;
    }
}
