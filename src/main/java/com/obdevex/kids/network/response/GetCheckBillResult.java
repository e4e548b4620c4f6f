package com.obdevex.kids.network.response;

/**
 * 手表最近一次查到的话费短信（getbill）
 */
public class GetCheckBillResult extends BasicResult {

    public Data result;

    public static class Data {
        public String bill;
        public String datetime;
    }
}
