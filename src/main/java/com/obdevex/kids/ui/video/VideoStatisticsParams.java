/*
 * Report body: a fixed cmd and channel plus the video terminal id, count and update time from the
 * constructor.
 */
package com.obdevex.kids.ui.video;

/**
 * 视频通话统计上报的数据
 */

public class VideoStatisticsParams {

    public VideoStatisticsParams(String vId,int count,String time){
        this.videoterminalid = vId;

        this.countnum = count;

        this.updatetime = time;

    }

    private String cmd = "updateterminalvideohandler";

    private String channel = "乐儿";

    private String videoterminalid;

    private int countnum;

    private String updatetime;


}
