/*
 * Holds an access token and its expiry inside a nested result, both as strings.
 */
package com.obdevex.kids.network.response;

public class WeiXinAccessTokenResult extends BasicResult{

    public static class Result {
        public String access_token;
        public String expires_in;//失效时间戳
    }

    public Result result;
}
