package com.obdevex.kids.network.response;

/**
 * 第三方登录（loginother）和绑定老账号（binduserrelation、binduserrelationset、loginotherupdate）的应答
 */
public class LoginOtherResult extends BasicResult {

    public Result result;

    public static class Result {
        public String userid;
        public String userkey;
        public String phone;    //绑定的手机号，为空表示还没绑定手机
        public String type;     //"1" 表示手机号账号
        public String phonea;   //登录用的手机号
        public String areacode; //手机区域号
        public String username;
        public String products;
        public String videouserid;
    }
}
