package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 手表的 OS 卡（productpayquery）
 */
public class OscardProductsResult extends BasicResult {

    public List<Data> result;

    public static class Data {
        public String productpayid;
        public String productname;
        public String producttype;
        public String orderid;
    }
}
