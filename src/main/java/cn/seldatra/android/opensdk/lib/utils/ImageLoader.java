package cn.seldatra.android.opensdk.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载类
 */
public class ImageLoader {

    /**
     * volatile, together with the second check inside the lock, ensures other threads only see a
     * fully constructed instance.
     */
    private static volatile ImageLoader imageLoader;

    private ImageLoader() {

    }

    public static ImageLoader getInstance() {
        if (imageLoader == null) {//可能存在多线程并发，则再次判空
            synchronized (ImageLoader.class) {
                if (imageLoader == null) {
                    imageLoader = new ImageLoader();
                }
            }
        }
        return imageLoader;
    }

    // -------------------------------- 加载图片：展示用途 --------------------------------

    /**
     * 加载图片
     */
    public void displayImage(Context context, Object url, ImageView imageView, int placeholderResId) {

        try {
            // A non-Activity context throws ClassCastException here. It is swallowed, and loading
            // continues.
            if (((Activity)context).isFinishing()) return;//Activity退出不再执行
            // isDestroyed exists only from API 17, so older devices check isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity)context).isDestroyed()) return;
            }
        } catch (Exception e) {
        }

        if (url == null) return;

        //加载图片
        RequestBuilder<Drawable> requestBuilder;
        try {

            //加载
            requestBuilder = Glide.with(context).load(url);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        // A zero resource id means no placeholder.
        if (placeholderResId != 0) {
            requestOptions.placeholder(placeholderResId);
        }

        // Without an ImageView the request is built but never started.
        if (imageView != null) {
            requestBuilder.apply(requestOptions).into(imageView);
        }
    }
}
