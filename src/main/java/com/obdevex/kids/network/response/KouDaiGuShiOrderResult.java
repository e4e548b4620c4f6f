/*
 * Maps an order creation response: an int result code and the created order's id, goods fields,
 * amount and time.
 */
package com.obdevex.kids.network.response;

@SuppressWarnings("all")
public class KouDaiGuShiOrderResult extends PlayHttpResult{

    /**
     * result : 0
     * data : {"orderId":10000009,"goodsId":0,"goodsName":"iPhone6","goodsType":"v","amount":1,"createTime":"2018-01-25 15:22:35"}
     */

    public int result;
    public Data data;

    /**
     * createTime stays a String, and nothing here parses it into a date.
     */
    public static class Data {
        /**
         * orderId : 10000009
         * goodsId : 0
         * goodsName : iPhone6
         * goodsType : v
         * amount : 1
         * createTime : 2018-01-25 15:22:35
         */

        public int orderId;
        public int goodsId;
        public String goodsName;
        public String goodsType;
        public int amount;
        public String createTime;
    }
}
