package com.obdevex.kids.network.response;

/**
 * 兑吧链接
 */
public class DuiBaResult extends BasicResult {
    public String url; // 兑吧积分商城的免登录链接
}
