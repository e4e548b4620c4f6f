package com.obdevex.kids.network.response;

/**
 * 知识大框配置
 */
public class QueryKnowledgeResult extends BasicResult {

    public Result result;

    public static class Result {
        public String ctype;
        // [问题][答案][图片文件][音频文件]
        public String askinfo;
        public String picurl;// 图片地址前缀
    }
}
