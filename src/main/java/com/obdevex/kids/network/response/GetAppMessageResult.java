/*
 * Maps a list of app messages shown as banners or ads; an entry can also carry a loaded feed ad, a
 * chat room list or latest recommendations.
 */
package com.obdevex.kids.network.response;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public class GetAppMessageResult extends BasicResult{

    public List<Result> result;

    /**
     * Returns a new empty Result, not an entry from result.
     */
    public static Result getResult(){
        return new Result();
    }
    public static class Result{
        //0以文字形式展示，1以图片形式展示，2以视频形式展示，3以H5页面形式，4以游戏形式展示，5以广点通资讯形式展示
        public int guanggaoinfoid; //广告信息ID
        public String atitle;
        public String bannerpicurl;
        public String bannerurl;
        public String btitle;
        public String begintime;
        public String endtime;
        public String advertype;// ChatRoomInfoListResult用于区别bannerurl类型只有三类1（H5）  2（房间）3（首页）
        public int gtype;// 用于区别三类数据一类是广点通0，房间1，自家广告2

        public int ordernum;

        /**
         * Starts null and is not filled by anything in this class.
         */
        public TTFeedAd ttFeedAd = null;

        /**
         * Reuses the chat room list type from ChatRoomInfoListResult.
         */
        public ChatRoomInfoListResult.Result chatRoomHomes;

        // 控制数据层前后
        public boolean isRead;

        /*** 最新推荐 ***/
        public List<QueryProductInfoResult.Data> latestRecommendation;
    }
}
