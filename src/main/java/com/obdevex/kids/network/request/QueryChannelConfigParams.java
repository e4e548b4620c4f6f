/*
 * Holds only fixed values, with the same command and fields as QRcodeRequestParams and no
 * constructor arguments.
 */
package com.obdevex.kids.network.request;

public class QueryChannelConfigParams {

    private String cmd = "querychannelconfig";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
}
