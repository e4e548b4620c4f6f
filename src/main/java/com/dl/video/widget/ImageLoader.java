package com.dl.video.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 视频封面图
 */
public final class ImageLoader {

    public static void loadImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
