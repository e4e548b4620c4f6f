package com.obdevex.kids.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 缩小并压成 JPEG，失败返回 null
     */
    public static byte[] compress(String path) {
        Bitmap bitmap = decodeScaled(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * 压缩后写到 outPath
     */
    public static void compress(String path, String outPath) {
        byte[] bytes = compress(path);
        if (bytes == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按给定大小解码的图片；换掉 oldController 的请求
     */
    public static DraweeController loadFixedSizeBitmap(Uri uri, int width, int height, DraweeController oldController) {
        return Fresco.newDraweeControllerBuilder()
                .setOldController(oldController)
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .build();
    }
}
