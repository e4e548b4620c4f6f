package com.obdevex.kids.network.response;

/**
 * 账号密码登录（cmd login）的应答
 */
public class LoginResult extends BasicResult {

    public Result result;

    public static class Result {
        public String userid;
        public String userkey;
        public String nickname;
        public String username;
        public String products;
        public String videouserid;
    }
}
