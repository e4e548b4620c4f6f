/*
 * Builds a request for a product URL by product type, with no user credentials. It uses the same
 * command as GetProductUrlParams.
 */
package com.obdevex.kids.network.request;

public class DownloadOscardParams {
    private String cmd = "productpaygeturl";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String producttype;

    /**
     * Product type is the only caller-supplied value. Every other field keeps its initializer.
     */
    public DownloadOscardParams(String producttype) {
        this.producttype = producttype;
    }
}
