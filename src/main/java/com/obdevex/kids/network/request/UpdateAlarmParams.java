package com.obdevex.kids.network.request;

public class UpdateAlarmParams {
    /**
     参数	类型	描述
     userkey	String	为必填，不能为空
     userid	String	为必填，用户ID不能为空
     terminalid	String	终端ID，为必填不能空
     alarmid	String	当前设置唯一ID，由服务器产生
     time	String	闹钟时间。格式：“小时：分钟”
     isopen	int	开关标识须参考备注说明：(0表示关闭,1表示开启)
     ringid	int	铃声索引号须参考备注说明：0：天鹅湖
     1：兰心意
     2：杜丘
     3：卡拉也
     week	int	日期须参考备注说明：0取值范围为：(0~127)
     name	String	闹钟名称
     */

    private String cmd = "updatealarm";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userkey;
    private String userid;
    private String terminalid;
    private String alarmid;
    /**
     * These fields are public, so callers can change them after construction.
     */
    public String time;
    public int isopen;
    public int ringid;
    public int week;
    public String name;

    /**
     * week is a seven-bit day mask, so it runs from 0 (no day) to 127 (all seven days). isopen is
     * 0 or 1, and ringid selects one of the listed tones.
     */
    public UpdateAlarmParams(String userkey, String userid, String terminalid, String alarmid,String time,int isopen,int ringid,int week,String name) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.alarmid = alarmid;
        this.time=time;
        this.isopen=isopen;
        this.ringid=ringid;
        this.week=week;
        this.name=name;
    }

}
