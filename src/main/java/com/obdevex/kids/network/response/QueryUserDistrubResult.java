package com.obdevex.kids.network.response;

/**
 * 家庭群的免打扰（queryuserterminaldisturbhandler）：isdisturb 为 1 时开启
 */
public class QueryUserDistrubResult extends BasicResult {

    public Result result;

    public static class Result {
        public int isdisturb;
    }
}
