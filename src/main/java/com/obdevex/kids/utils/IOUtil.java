package com.obdevex.kids.utils;

import com.obdevex.kids.components.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

    /**
     * 应用缓存目录里的文件路径
     *
     * @param fileName 文件名，调用方用时间戳命名，如 "1500000000000.amr"
     */
    public static String randomFilePath(String fileName) {
        return new File(MyApplication.getInstance().getCacheDir(), fileName).getPath();
    }

    /**
     * 读出整个文件，失败返回 null
     */
    public static byte[] file2Bytes(String filePath) {
        if (filePath == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * int 转 4 字节大端
     */
    public static byte[] wrapInt(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
