// Stand-in for the payment step (Alipay / WeChat pay, billing): there is no merchant key and no payment
// service here, so every payment answers unpaid through onError and nothing is bought.
package com.obdevex.kids.logic;

import android.app.Activity;

import com.obdevex.kids.utils.Logger;

import io.reactivex.Single;

/**
 * 付款：支付宝、微信支付。成功时发出支付结果，失败或未支付时报错
 */
public class PayUtil {

    public static Single<String> alipay(Activity activity, String userkey, String userid, String terminalid,
                                        String productpayid, String playtype) {
        return unpaid("alipay", productpayid);
    }

    public static Single<String> wxpay(Activity activity, String userkey, String userid, String terminalid,
                                       String productpayid, String playtype) {
        return unpaid("wxpay", productpayid);
    }

    private static Single<String> unpaid(String way, String productpayid) {
        Logger.i("PayUtil " + way + " " + productpayid + ": 未支付（没有支付服务）");
        return Single.error(new IllegalStateException("unpaid: no payment service"));
    }
}
