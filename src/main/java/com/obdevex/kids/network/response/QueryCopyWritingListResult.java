/*
 * Holds a list of copywriting entries, each with an image URL, text, an int type field and a link.
 */
package com.obdevex.kids.network.response;

import java.util.List;

public class QueryCopyWritingListResult extends BasicResult {

    public static class Result {
        public String url;//图片url
        public String content;//文案内容
        public int btype;//用于判断是否跳转的字段
        public String httpurl;//跳转链接

    }


    public List<Result> result;
}
