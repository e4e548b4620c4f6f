package com.obdevex.kids.network.response;

/**
 * OS 卡的购买页（productpaygeturl）
 */
public class ProductUrlResult extends BasicResult {

    public Data result;

    public static class Data {
        public String url;
    }
}
