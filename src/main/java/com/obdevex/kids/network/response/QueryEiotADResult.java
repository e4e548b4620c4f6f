/*
 * Holds a list of ad entries from the server. Every field is kept as a string as received,
 * including the order number and the ad id.
 */
package com.obdevex.kids.network.response;

import java.util.List;

public class QueryEiotADResult extends BasicResult {

    public static class EiotAD {
        public String advertype;
        public String bannerpicurl;
        public String bannerurl;
        public String btitle;
        public String atitle;
        public String gtype;//2:广告跳转第三方应用，参照advertype点击时根据相对应的广告类型进行判断跳转，根据bannerurl打开相对应的链接
        public String advertypeinfo;//根据advertypeinfo来区分穿山甲给的点击地址
        public String guanggaoinfoid;//广告id
        public String ordernum;//图片排序数量
    }

    public List<EiotAD> result;

}
