/*
 * Maps per-channel switches that decide where ads show, plus a QR image address and four spare
 * string values.
 */
package com.obdevex.kids.network.response;

public class QueryChannelConfigResult extends BasicResult {

    public Result result;

    public static class Result {
        public String products;// 列表中要显示的表情，以逗号","分开，最多接受5个图标，前端需自行判断，以免浪费流量
        public int showfirstads;// 0（每个播放界面都显示广告）、1（每播3首显示广告） 即：幼儿英语2.0
        public int showsecondads;// 0（不显示）、1（显示）指的是登录页面默认展示广告，即：FreeKids
        public int loginposition;// 0（不透传）、1（透传）指的是登录页面展示广告透传广告位，即：FreeKids
        public int showthirdads;// 0（不显示）、1（显示）指的是播放内容切换再次默认展示，即：FreeKids
        public int showfourthads;// 0（不显示）、1（显示）指的是播放结束再次默认展示，即：FreeKids
        public String twocodepic; // FreeKids二维码图片地址
        public int showfifthhads;// 0（不显示）、1（显示）（默认） 指的是进入到首页默认展示广告，即：幼儿英语2.0

        /**
         * The spare values start as the string "0", so they read "0" rather than null when nothing
         * assigns them.
         */
        public String spareone = "0";
        public String sparetwo = "0";
        public String sparethree = "0";
        public String sparefour = "0";
    }
}
