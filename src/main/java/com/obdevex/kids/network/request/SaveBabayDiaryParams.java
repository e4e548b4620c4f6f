/*
 * Parameters for the savegrowupdiarybpo command, saving diary content and a file list for a
 * terminal; it implements HttpParams, exposing its command through cmd().
 */
package com.obdevex.kids.network.request;

/**
 * description : 保存成长日记参数
 */

public class SaveBabayDiaryParams implements HttpParams {

    private String cmd = "savegrowupdiarybpo";
    /**
     * version, licence, site and requesttype are fixed values held alongside the usual client
     * defaults, the same as in SaveGrowUpParams.
     */
    private String version = "1.0";
    private String licence = "YOUR_LICENCE";
    private String site = "";
    private String requesttype = "1";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userid;
    private String userkey;
    private String terminalid;
    private String content;
    private String filelist;
    private String diaryid;

    /**
     * filelist is one String, holding whatever list format the caller builds; diaryid is stored as
     * given.
     */
    public SaveBabayDiaryParams(String userid, String userkey, String terminalid, String content, String filelist, String diaryid) {
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.content = content;
        this.filelist = filelist;
        this.diaryid = diaryid;
    }

    @Override
    public String cmd() {
        return cmd;
    }


}
