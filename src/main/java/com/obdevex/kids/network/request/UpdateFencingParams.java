package com.obdevex.kids.network.request;

public class UpdateFencingParams {
    /**
     * 电子栅栏
     */
    private String cmd = "updatefencing";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userkey;//(必填)",
    private String terminalid;//(必填)",
    private String fencingdesc;//(必填)范围描述",
    private String fencingname;//(必填)栅栏名",
    private int fencingtype;// (必填)栅栏形状  栅栏形状:0 方形  1：圆形",
    private int notice;// (必填) 提醒类型:0 进入提醒  1：离开提醒  2:两者都提醒",
    private String fencingid;// (必填)栅栏ID,更新时使用该字段,添加时无该字段",
    private int maptype;//(必填) 地图类型:1为百度地图，2为高德地图 3谷歌地图",

    /**
     * Arguments start with userkey, terminalid, fencingdesc, fencingname. fencingtype and notice
     * are ints using the codes noted on their fields. There is no userid field.
     */
    public UpdateFencingParams(String userkey, String terminalid, String fencingdesc,String fencingname,int fencingtype,int notice,String fencingid,int maptype) {
        this.userkey = userkey;//(必填)",
        this.terminalid = terminalid;//(必填)",
        this.fencingdesc = fencingdesc;//(必填)范围描述",
        this.fencingname = fencingname;//(必填)栅栏名",
        this.fencingtype = fencingtype;// (必填)栅栏形状  栅栏形状:0 方形  1：圆形",
        this.notice = notice;// (必填) 提醒类型:0 进入提醒  1：离开提醒  2:两者都提醒",
        this.fencingid = fencingid;// (必填)栅栏ID,更新时使用该字段,添加时无该字段",
        this.maptype = maptype;//(必填) 地图类型:1为百度地图，2为高德地图 3谷歌地图",
    }



}
