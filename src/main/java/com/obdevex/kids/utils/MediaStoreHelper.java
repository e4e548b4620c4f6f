package com.obdevex.kids.utils;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.SimpleArrayMap;

import com.obdevex.kids.ui.pickphoto.VideoOrPhotoBean;

import java.util.ArrayList;

/**
 * 从系统媒体库取手机里的照片（或视频），最新的在前
 */
public class MediaStoreHelper {

    public interface PhotosResultCallback {
        void onResultCallback(ArrayList<VideoOrPhotoBean> images);
    }

    /**
     * pickVideo 为 true 时取视频和它们的缩略图，否则取照片
     */
    public static void getPhotoDirs(FragmentActivity activity, PhotosResultCallback callback, boolean pickVideo) {
        ArrayList<VideoOrPhotoBean> result = new ArrayList<>();
        if (pickVideo) {
            SimpleArrayMap<Long, String> thumbs = new SimpleArrayMap<>();
            Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Thumbnails.VIDEO_ID, MediaStore.Video.Thumbnails.DATA}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    thumbs.put(cursor.getLong(0), cursor.getString(1));
                }
                cursor.close();
            }
            cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA}, null, null,
                    MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String thumb = thumbs.get(cursor.getLong(0));
                    // 没有缩略图的视频列表里显示不出来，不列
                    if (thumb != null) {
                        result.add(new VideoOrPhotoBean(cursor.getString(1), thumb));
                    }
                }
                cursor.close();
            }
        } else {
            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(new VideoOrPhotoBean(cursor.getString(0), null));
                }
                cursor.close();
            }
        }
        callback.onResultCallback(result);
    }
}
