package com.obdevex.kids.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * 聊天室文字消息正文的 Base64 编解码（UTF-8）。
 */
public class Base64Utils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern BASE64 = Pattern.compile("[A-Za-z0-9+/]*=*");

    public static String setEncryption(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * 不是 Base64 的正文（如表情消息 "2@eiot@..." 不经编码发送）原样返回。
     */
    public static String setDecrypt(String text) {
        // android.util.Base64 skips characters outside the alphabet instead of failing
        if (!BASE64.matcher(text).matches()) {
            return text;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
