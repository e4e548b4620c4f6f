package com.obdevex.kids.ui.welfare;

import java.io.Serializable;

/**
 * 福利推送（个推透传 pushflag=2, pushtype=2）的内容
 */
public class WelFareData implements Serializable {
    public String version;
    public String title;
    public String htmlurl;
    public String descinfo;
    public String imgurl;
    public String mediaurl;
    public String tflag;// 弹窗样式 1 文字 2 图文 3 视频 4 文字
    public String tztitle;// 通知栏标题
    public String tzdescinfo;// 通知栏内容
    public String iftanchu;
}
