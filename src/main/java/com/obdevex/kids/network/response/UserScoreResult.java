package com.obdevex.kids.network.response;

/**
 * 用户积分
 */
public class UserScoreResult extends BasicResult {

    public Result result;

    public static class Result {
        public int credits;
    }
}
