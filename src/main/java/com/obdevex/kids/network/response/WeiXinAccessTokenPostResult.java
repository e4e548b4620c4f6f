/*
 * Holds an error code and message. Unlike the other results, it does not extend BasicResult.
 */
package com.obdevex.kids.network.response;

public class WeiXinAccessTokenPostResult {

    public int errcode;
    public String errmsg;
}
