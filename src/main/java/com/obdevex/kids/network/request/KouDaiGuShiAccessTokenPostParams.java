/*
 * Plain holder with public fields and no constructor, so each field stays null or 0 until a caller
 * sets it.
 */
package com.obdevex.kids.network.request;

/**
 * 口袋故事请求授权 AccessToken
 */
public class KouDaiGuShiAccessTokenPostParams {

    public String appId;

    public int ts;

    public String sign;

    public String deviceId;

    public String uniqueId;

}
