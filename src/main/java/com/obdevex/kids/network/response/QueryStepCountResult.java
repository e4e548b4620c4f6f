package com.obdevex.kids.network.response;

/**
 * 终端当天步数
 */
public class QueryStepCountResult extends BasicResult {

    public Result result;

    public static class Result {
        public int stepcount;
    }
}
