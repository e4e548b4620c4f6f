package com.obdevex.kids.network;

/**
 * 网络请求失败（无应答或应答无法解析）
 */
public class NetworkException extends Exception {

    public NetworkException() {
        super("network error");
    }

    public NetworkException(String message) {
        super(message);
    }
}
