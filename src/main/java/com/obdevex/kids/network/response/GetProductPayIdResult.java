package com.obdevex.kids.network.response;

/**
 * 扫码课程号播放
 */
public class GetProductPayIdResult extends BasicResult {

    public Result result;

    public static class Result {
    }
}
