/*
 * Request body for a video-call login: a fixed cmd and channel plus the user key, user id and
 * terminal id from the constructor.
 */
package com.obdevex.kids.ui.video;

/**
 * 视频通话发送的数据
 */

public class VideoCallParams {

    public VideoCallParams(String userkey,String userid,String terminalId){
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalId;
    }

    private String cmd = "videojufengloginhandler";

    private String channel = "乐儿";

    private String userkey;

    private String userid;

    private String terminalid;



}
