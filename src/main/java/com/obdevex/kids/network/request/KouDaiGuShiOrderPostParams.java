/*
 * Public-field holder for an order post. Unset fields stay null, and goodsId and ts stay 0.
 */
package com.obdevex.kids.network.request;

public class KouDaiGuShiOrderPostParams {

    public int goodsId;

    public int ts;

    public String sign;

    public String deviceId;

    public String appId;
}
