package com.obdevex.kids.network.request;

public class UpdateDistrubParams {
    /**
     参数	类型	描述
     userkey	String	为必填，不能为空
     disturbid	String	当前设置的Id，由服务器产生
     begintime	String	开始时间。格式:”小时:分钟”
     endtime	String	结束时间。格式:”小时:分钟”
     isopen	int	开关标识:(0表示关闭,1表示开启)
     week	int	星期 (0~127)
     */

    private String cmd = "disturbupdatehandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userkey;
    private String disturbid;
    private String begintime;
    private String endtime;
    private int week;
    private int isopen;

    /**
     * week comes before isopen here, the reverse of UpdateDetachNoticeParams. Both are ints, so a
     * swap compiles. There is no userid or terminalid.
     */
    public UpdateDistrubParams(String userkey, String disturbid, String begintime,String endtime,int week,int isopen) {
        this.userkey = userkey;
        this.disturbid = disturbid;
        this.begintime = begintime;
        this.endtime=endtime;
        this.week=week;
        this.isopen=isopen;
    }

}
