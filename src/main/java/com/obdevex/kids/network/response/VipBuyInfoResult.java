package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 购买信息（queryproductbuyinfohandler）
 */
public class VipBuyInfoResult extends BasicResult {

    public List<Result> result;

    public static class Result {
        public String ifbuy;// "1" 已购买
        public String buyinfo;// JSON，见 BuyInfo
        public String productname;
        public String productmoney;
        public String productpayid;// 付款用
        public String producthttpurl;// 已购课程打开的页面
    }
}
