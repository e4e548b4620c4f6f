package com.obdevex.kids.network.codec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 服务器分配的会话密钥：appid、AES 密钥和过期时间（毫秒时间戳），保存在 KEY 文件里
 */
public class EiotKey {
    private String appid;
    private byte[] secretKey;
    private long expires;
    private String filePath;

    public String getAppid() {
        return appid;
    }

    public EiotKey setAppid(String appid) {
        this.appid = appid;
        return this;
    }

    public byte[] getSecretKey() {
        return secretKey;
    }

    public EiotKey setSecretKey(byte[] secretKey) {
        this.secretKey = secretKey;
        return this;
    }

    public long getExpires() {
        return expires;
    }

    public EiotKey setExpires(long expires) {
        this.expires = expires;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public EiotKey setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public boolean isTimeout() {
        return System.currentTimeMillis() >= expires;
    }

    public void serializeToFile(File file) throws IOException {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        try {
            out.writeUTF(appid);
            out.writeLong(expires);
            out.writeInt(secretKey.length);
            out.write(secretKey);
        } finally {
            out.close();
        }
    }

    /**
     * 文件不存在或无法读出时返回 null
     */
    public static EiotKey deSerializeFromFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                EiotKey key = new EiotKey().setAppid(in.readUTF()).setExpires(in.readLong());
                byte[] secret = new byte[in.readInt()];
                in.readFully(secret);
                return key.setSecretKey(secret).setFilePath(file.getPath());
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
