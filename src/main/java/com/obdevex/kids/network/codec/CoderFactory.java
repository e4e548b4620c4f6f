package com.obdevex.kids.network.codec;

import com.obdevex.kids.network.socket.BinarySocketEngine;

import java.io.IOException;

/**
 * 为每个连接给出带当前密钥的 Coder，密钥保存在缓存目录
 */
public class CoderFactory {
    private final String cacheDir;

    public CoderFactory(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public synchronized Coder getCoder(BinarySocketEngine binarySocketEngine) throws IOException {
        try {
            return new Coder(new KeyGenerator(binarySocketEngine, cacheDir).generateKey());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
