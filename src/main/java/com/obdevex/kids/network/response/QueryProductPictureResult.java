package com.obdevex.kids.network.response;

/**
 * 产品图片
 */
public class QueryProductPictureResult extends BasicResult {

    public Result result;

    public static class Result {
        public String typename;
        public String picurl;
    }
}
