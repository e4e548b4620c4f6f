package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 健康食谱列表（queryproductinfohandler，商品类型 "1002"）
 */
public class MenuListResult extends BasicResult {

    public List<FoodMenu> result;

    public static class FoodMenu {
        public String productid;
        public String productname;
        public String productimageurl;
        public String producthttpurl;
        public int clicknum;
    }
}
