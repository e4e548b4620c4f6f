/*
 * Maps ad slot settings: each Data holds its system type, placement, switch and order plus a list
 * of GuangGao entries.
 */
package com.obdevex.kids.network.response;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public class QueryBannerListResult extends BasicResult {

    public List<Data> result;

    /**
     * Returns a new empty GuangGao that is not linked to any Data list.
     */
    public static GuangGao getGuangGaoInstance(){
        return new GuangGao();
    }

    public static class Data {
        public String systype;
        /**
         * A String here but an int in GuangGao, so comparing the two values needs a conversion.
         */
        public String gtype;
        public String channel;//频道，非必传，没有就传0
        public String gpostion; // 多个位置以英文逗号分隔
        public List<GuangGao> listguanggao;

        public int ordernum;
        public int ifopen;//是否打开开启 1 开启 0 关闭
    }

    public static class GuangGao {
        //0以文字形式展示，1以图片形式展示，2以视频形式展示，3以H5页面形式，4以游戏形式展示，5以广点通资讯形式展示
        public int guanggaoinfoid; //广告信息ID
        public String advertype;
        public String atitle;//赋值 <MODEL><IMAGE>  <IMAGE>   <IMAGE>
        public String bannerpicurl;
        public String bannerurl;//赋值 <MODEL>     http      id
        public String btitle;
        public int gtype;// 用于区别三类数据一类是广点通0，房间1，自家广告2
        public int ordernum;

        /**
         * These fields start as null or 0 and are not filled by anything in this class.
         */
        public TTFeedAd nativeAd;
        public int guangGaoType;//0：百度； 1：穿山甲
        // 上报点击地址
        public List<String> clickUrl;
        // 上报展示地址
        public List<String> monitorUrl;
    }
}
