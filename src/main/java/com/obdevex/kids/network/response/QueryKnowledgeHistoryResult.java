package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 手表的问答记录（askinfolistqueryhandler），一页
 */
public class QueryKnowledgeHistoryResult extends BasicResult {

    public List<Result> result;

    public static class Result {
        public String asklistid;
        public String askinfo;// [分类][问题][答案][图片或语音文件][....]
        public String askdate;
        public String ctype;
        public int completestate;// 0 还没学，可以补课
        public String picurl;// 图片地址前缀
        public String vicurl;// 语音地址前缀
    }
}
