package com.obdevex.kids.utils;

import android.net.Uri;

import java.io.File;

/**
 * Fresco 能加载的图片地址
 */
public class ImageUris {

    public static Uri getResUri(int resId) {
        return new Uri.Builder().scheme("res").path(String.valueOf(resId)).build();
    }

    public static Uri getFileUri(String path) {
        return Uri.fromFile(new File(path));
    }
}
