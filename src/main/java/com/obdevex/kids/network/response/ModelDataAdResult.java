/*
 * Variant of the model data response whose modules and entries can also carry loaded ad objects,
 * chat room data, view references and playing flags. Its result field hides the parent's field of
 * the same name, so code holding the object as ModelDataResult reads the parent's list, not this
 * one.
 */
package com.obdevex.kids.network.response;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.obdevex.kids.entities.Terminal;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ModelDataAdResult extends ModelDataResult {

    public List<Result> result;

    /**
     * These static helpers return new empty Result and Contentinfolist objects and read nothing
     * from any response.
     */
    public static Result getResult(){
        return new Result();
    }

    public static Contentinfolist getContentinfo(){
        return new Contentinfolist();
    }

    /**
     * Has the same module fields as ModelDataResult.Result, but contentinfolist has no initializer
     * here, so it stays null until assigned.
     */
    public static class Result {
        public String advertype;
        public int contentsource;
        // h5的跳转网址
        public String contenthttpurl;
        //固定模块id
        public int sortid;
        // 	1（折叠展示） 0（不折叠展示） 2 () 为2（轮播图）
        public int ifshowmore;
        // 	广点通类型 0（资讯图文广告） 1（视频信息流广告） 2（自定义渲染广告）
        public String showtype;
        // 	广点通和自有广告的排列顺序 数值小的在前面，数值大的在后面，默认情况下，广点通在前自有在后
        public int modulesortid;
        //模块名称
        public String sortname;
        public TTFeedAd ttFeedAd;
        public ChatRoomInfoListResult.Result chatRoomHomes;
        public List<Contentinfolist> contentinfolist;
        /**
         * isPlaying starts false here and on each entry.
         */
        public boolean isPlaying;
    }

    public static class Contentinfolist {
        public String advertype;
        public int ifapppay;
        public int ifbuy;
        public int allclicknum;
        public String activityprice;
        public int label;
        public String contentimageurl;
        public String contenttype;
        public String contentmoney;
        public int texttype;
        public int duration;
        public int contentid;
        public String contentname;
        public String contentdecone;
        public String contentdec;
        public String contenthttpurl;
        public int productpayid;
        public int allchapter;
        public String workid;

        public boolean isPlaying;

        // 广点通自定义渲染参数
        public GetUserInfoResult userInfoResult;
        public TTFeedAd nativeAd;
        public boolean isHorizontal;
        public int guangGaoType;
        /**
         * Holds an Android view object, so an entry keeps that view reachable for as long as the
         * entry itself is referenced.
         */
        public SimpleDraweeView bannerImage;
        public List<Terminal> terminals;
        // 广点通视频信息流曝光、点击地址
        public List<String> monitorUrl;
        public List<String> clickUrl;
        public String showType;
        public int contentsource;
    }
}
