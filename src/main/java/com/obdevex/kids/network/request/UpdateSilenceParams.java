package com.obdevex.kids.network.request;

public class UpdateSilenceParams {
    /**
     参数	类型	描述
     userkey	String	为必填，不能为空
     userid	String	为必填，用户ID不能为空
     terminalid	String	终端ID，为必填不能空
     begintime	String	开始时间。格式:”小时:分钟”
     endtime	String	结束时间。格式:”小时:分钟”
     isopen	int	周内分开的状态 如：0000：同步置0
     week	int	数据为整数：(0~127)
     silenceid	String	当前设置唯一ID，由服务器产生
     备注：

     一、闹钟/时间轴的日期：
     1．查询数据中的week值为十进制（32），需要将其转为二进制（10,0000）
     2．在将获得的值进行倒序输出，则此值的星期正好输出星期的反转(倒序）。
     0000000 --->  周四、周三、周二、周一、周日、周六、周五
     例：
     二进制 = 10;
     产品排序 =（周五、周六、周日、周一、周二、周三、周四）
     则有正确的值为：周二、周三、周四。

     3．以此类推则可根据所需要的日期值，进行整合获得。
     例如：当要设置（星期一、星期三、星期五）
     1.从最后一位（周六）开始排序
     2.为其转换成数据为：0010101
     3.再转换为整型：21
     备注：”0000001” 即为（周日）其它读者自己推算。
     */

    private String cmd = "updatesilence";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userkey;
    private String userid;
    private String terminalid;
    /**
     * These fields are public, so the schedule can be changed after construction.
     */
    public String begintime;
    public String endtime;
    public int isopen;
    public int week;
    public String silenceid;

    /**
     * isopen comes before week, matching UpdateDetachNoticeParams but not UpdateDistrubParams.
     * week is a seven-bit mask from 0 to 127, where 0 selects no day.
     */
    public UpdateSilenceParams(String userkey, String userid, String terminalid, String begintime,String endtime,int isopen,int week,String silenceid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.begintime = begintime;
        this.endtime=endtime;
        this.isopen=isopen;
        this.week=week;
        this.silenceid=silenceid;
    }

}
