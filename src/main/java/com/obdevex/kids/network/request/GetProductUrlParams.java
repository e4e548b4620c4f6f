/*
 * Builds a product URL request by product type. Its command and fields match those of
 * DownloadOscardParams.
 */
package com.obdevex.kids.network.request;

public class GetProductUrlParams {
    private String cmd = "productpaygeturl";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String producttype;

    /**
     * Product type is the only input, and no user credentials are sent.
     */
    public GetProductUrlParams(String producttype) {
        this.producttype = producttype;
    }
}
