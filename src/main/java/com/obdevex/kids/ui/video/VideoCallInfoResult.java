package com.obdevex.kids.ui.video;

import com.obdevex.kids.network.response.BasicResult;

/**
 * ifbuy 为 "1" 时已经买了视频通话
 */
public class VideoCallInfoResult extends BasicResult {

    public Result result;

    public static class Result {
        public String ifbuy;
        public String productpayid;
        public String productname;
        public String money;
    }
}
