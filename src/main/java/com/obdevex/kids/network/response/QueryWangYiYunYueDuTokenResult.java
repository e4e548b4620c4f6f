package com.obdevex.kids.network.response;

/**
 * 网易云阅读配置
 */
public class QueryWangYiYunYueDuTokenResult extends BasicResult {
}
