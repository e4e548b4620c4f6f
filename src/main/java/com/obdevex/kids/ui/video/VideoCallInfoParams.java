package com.obdevex.kids.ui.video;

/**
 * 查手表的视频通话：买过没有，没买时要买的商品
 */
public class VideoCallInfoParams {

    public VideoCallInfoParams(String userkey, String userid, String terminalId) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalId;
    }

    private String cmd = "queryvideocallinfohandler";

    private String channel = "乐儿";

    private String userkey;

    private String userid;

    private String terminalid;
}
