package com.obdevex.kids.network.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文加解密。一帧的格式（两个方向相同）：
 * 状态(1 字节, 0 正常, 1 密钥超时) + appid 长度(2 字节) + appid + IV(16 字节) + AES/CBC 密文。
 * compress 为 true 时明文先做 gzip（文本报文），文件报文不压缩。
 */
public class Coder {
    public static final byte STATUS_OK = 0;
    public static final byte STATUS_KEY_TIMEOUT = 1;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final EiotKey key;

    public Coder(EiotKey key) {
        this.key = key;
    }

    public byte[] encode(byte[] data, boolean compress) throws IOException {
        byte[] plain = compress ? gzip(data) : data;
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, iv, plain);
        byte[] appid = key.getAppid().getBytes(UTF_8);
        return ByteBuffer.allocate(1 + 2 + appid.length + iv.length + encrypted.length)
                .put(STATUS_OK).putShort((short) appid.length).put(appid).put(iv).put(encrypted)
                .array();
    }

    public byte[] decode(byte[] data, boolean compress) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        if (buffer.get() == STATUS_KEY_TIMEOUT) {
            // 丢掉本地密钥，重试时重新申请
            if (key.getFilePath() != null) {
                new File(key.getFilePath()).delete();
            }
            throw new KeyTimeoutException();
        }
        int appidLength = buffer.getShort();
        buffer.position(buffer.position() + appidLength);
        byte[] iv = new byte[16];
        buffer.get(iv);
        byte[] encrypted = new byte[buffer.remaining()];
        buffer.get(encrypted);
        byte[] plain = crypt(Cipher.DECRYPT_MODE, iv, encrypted);
        return compress ? gunzip(plain) : plain;
    }

    private byte[] crypt(int mode, byte[] iv, byte[] data) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(mode, new SecretKeySpec(key.getSecretKey(), "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        gzip.close();
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        try {
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
