package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 成长日记列表
 */
public class QueryGrowupDiaryListResult extends BasicResult {

    public List<Result> result;

    public static class Result {
        public String content;// eqcname 为孩子名字的占位
        public String addtime;// yyyy-MM-dd HH:mm:ss
    }
}
