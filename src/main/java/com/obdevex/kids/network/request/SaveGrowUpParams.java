/*
 * Parameters for the savegrowupbpo command, saving growth-record content and a file list; through
 * HttpParams, cmd() returns the command name.
 */
package com.obdevex.kids.network.request;

/**
 * description : 保存成长记录参数实体类
 */

public class SaveGrowUpParams implements HttpParams {

    private String cmd = "savegrowupbpo";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;


    /**
     * These are the same fixed version, licence, site and requesttype values as in
     * SaveBabayDiaryParams, which differs only by its diaryid field and command.
     */
    private String version = "1.0";
    private String licence = "YOUR_LICENCE";
    private String site = "";
    private String requesttype = "1";

    private String userid;
    private String userkey;
    private String terminalid;
    private String content;
    private String filelist;

    public SaveGrowUpParams(String userid, String userkey, String terminalid, String content, String filelist) {
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.content = content;
        this.filelist = filelist;

    }

    @Override
    public String cmd() {
        return cmd;
    }
}
