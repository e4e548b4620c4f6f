/*
 * Maps a goods list response: an int result code and one entry per goods item with id, work id,
 * price and name.
 */
package com.obdevex.kids.network.response;

import java.util.List;

@SuppressWarnings("all")
public class KouDaiGuShiGoodsListResult extends PlayHttpResult{

    public int result;
    public List<Data> data;

    public static class Data {
        public int goodsId;// 未购买为0
        public String workId;
        public int goodsPrice;
        public String goodsName;
    }
}
