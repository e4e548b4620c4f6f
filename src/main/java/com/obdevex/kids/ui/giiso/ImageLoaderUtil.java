package com.obdevex.kids.ui.giiso;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片加载
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil instance;
    private final Context context;

    private ImageLoaderUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoaderUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderUtil(context);
        }
        return instance;
    }

    public void displayImage(ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
