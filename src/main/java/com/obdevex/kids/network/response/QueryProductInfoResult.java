package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 商品信息
 */
public class QueryProductInfoResult extends BasicResult {

    public List<Data> result;

    public static class Data {
        public int productid;
        public String productname;
        public String productimageurl;
        public String producthttpurl;
        public String advertype;
    }
}
