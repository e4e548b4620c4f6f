package com.obdevex.kids.network.request;

/**
 * 需要在请求头里带授权信息的 POST 参数
 */
public class AuthorizationParams {
}
