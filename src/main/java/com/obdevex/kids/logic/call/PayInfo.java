package com.obdevex.kids.logic.call;

/**
 * 视频通话要买的商品：付款用的 ID、名称和价格
 */
public class PayInfo {
    public final String productpayid;
    public final String productname;
    public final String money;

    public PayInfo(String productpayid, String productname, String money) {
        this.productpayid = productpayid;
        this.productname = productname;
        this.money = money;
    }
}
