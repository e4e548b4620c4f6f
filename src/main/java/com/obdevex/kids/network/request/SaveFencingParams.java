/*
 * Parameters for the savefencing command, describing a fence by name, description, type, notice
 * setting, map type and code for one terminal.
 */
package com.obdevex.kids.network.request;

/**
 * description : 保存电子围栏参数实体类
 */

public class SaveFencingParams {
    private String cmd = "savefencing";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    /**
     * Unlike most save requests here, this class has no userid field; only userkey and terminalid
     * are held.
     */
    private String userkey;
    private String terminalid;
    private String fencingdesc;   //描述
    private String fencingname;
    private int fencingtype;
    private int notice;
    private int maptype;
    private int fencingcode;

    /**
     * Every int argument is stored unchecked, so the caller decides the valid codes for
     * fencingtype, notice, maptype and fencingcode.
     */
    public SaveFencingParams(String userkey, String terminalid, String fencingdesc, String fencingname, int fencingtype, int notice, int maptype, int fencingcode) {
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.fencingdesc = fencingdesc;
        this.fencingname = fencingname;
        this.fencingtype = fencingtype;
        this.notice = notice;
        this.maptype = maptype;
        this.fencingcode = fencingcode;
    }
}
