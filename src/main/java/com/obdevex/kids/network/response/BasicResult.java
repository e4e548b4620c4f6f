package com.obdevex.kids.network.response;

/**
 * 所有应答的基类，code 为 0 表示成功
 */
public class BasicResult {
    public int code = -1;
}
