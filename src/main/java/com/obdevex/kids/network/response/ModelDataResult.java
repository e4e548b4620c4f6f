/*
 * Maps the list of home page modules, each with display settings and a list of content entries.
 * ModelDataAdResult extends this class and redeclares result, so which list is seen depends on the
 * static type of the reference.
 */
package com.obdevex.kids.network.response;

import java.util.ArrayList;
import java.util.List;

public class ModelDataResult extends BasicResult {

    public List<Result> result;

    public static class Result{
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

        /**
         * Starts as an empty list, so a Result built in code can be looped over without a null
         * check.
         */
        public List<Contentinfolist> contentinfolist = new ArrayList<>();
    }

    public static class Contentinfolist{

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
        /**
         * An int here, while BroHisItem and BrowserHistoryResult keep productpayid as a String.
         */
        public int productpayid;
        public int allchapter;
        public String workid;
        public int contentsource;
    }
}
