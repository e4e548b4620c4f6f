package com.obdevex.kids.network.response;

/**
 * VipBuyInfoResult.Result.buyinfo 里嵌套的 JSON 字符串
 */
public class BuyInfo {
    public String ifyouxiao;// "1" 有效
}
