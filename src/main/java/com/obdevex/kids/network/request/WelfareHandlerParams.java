/*
 * Carries only the fixed command fields; the query needs no per-user values.
 */
package com.obdevex.kids.network.request;

public class WelfareHandlerParams {
    private String cmd = "querywelfaretchandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
}
