package com.obdevex.kids.network.request;

/**
 * 走 HTTP 接口的请求参数，cmd 放在请求头里
 */
public interface HttpParams {
    String cmd();
}
