/*
 * Builds a download URL request. It carries no user fields, and the channel value comes from the
 * caller.
 */
package com.obdevex.kids.network.request;

public class GetDownloadUrlParams {
    private String cmd = "getdownloadurl";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * The constructor overwrites the channel default, so the caller's value always wins, and a
     * null argument leaves channel null.
     */
    public GetDownloadUrlParams(String channel) {
        this.channel = channel;
    }
}
