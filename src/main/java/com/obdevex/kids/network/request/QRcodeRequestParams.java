/*
 * Holds only fixed values for the querychannelconfig command. It takes no constructor arguments
 * and matches QueryChannelConfigParams field for field.
 */
package com.obdevex.kids.network.request;

public class QRcodeRequestParams {
    private String cmd = "querychannelconfig";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
}
