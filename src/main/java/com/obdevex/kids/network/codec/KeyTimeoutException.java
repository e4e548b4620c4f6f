package com.obdevex.kids.network.codec;

import java.io.IOException;

/**
 * 服务器不再接受当前密钥，需要重新申请
 */
public class KeyTimeoutException extends IOException {

    public KeyTimeoutException() {
        super("key timeout");
    }
}
