package com.obdevex.kids.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

    /**
     * 删除文件夹和它里面的所有文件；之后路径上不再有东西时返回 true（本来就没有也算）
     */
    public static boolean deleteFolder(String path) {
        File folder = new File(path);
        delete(folder);
        return !folder.exists();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }
}
