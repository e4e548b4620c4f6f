package com.obdevex.kids.ui.pickphoto;

import android.net.Uri;

/**
 * 手机里的一张照片或一段视频（视频带缩略图路径）
 */
public class VideoOrPhotoBean {

    /**
     * 列表显示用的图片
     */
    public Uri uri;

    private String path;

    private String thumbPath;

    public VideoOrPhotoBean() {
    }

    public VideoOrPhotoBean(String path, String thumbPath) {
        this.path = path;
        this.thumbPath = thumbPath;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }
}
