package com.dl.video.data.remote;

import android.net.Uri;

import com.dl.video.data.DataCallback;
import com.dl.video.data.bean.VideoBean;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 取一个频道的视频：GET video/list?channel=频道 id，回答 {"code":0,"result":[视频]}
 */
public class VideoRequest {

    public final String channelId;
    public WeakReference<DataCallback<List<VideoBean>>> callback;

    public VideoRequest(String channelId) {
        this.channelId = channelId;
    }

    public void request(Callback callback, Map<String, String> params) {
        ChannelRequest.get(ChannelRequest.HOST + "list?channel=" + Uri.encode(channelId), params, callback);
    }

    public static String sign(Map<String, String> params) {
        return ChannelRequest.sign(params);
    }

    public static class Callback extends ChannelRequest.Callback {
        public Callback(VideoRequest request, DataCallback<List<VideoBean>> target) {
            super(target, new TypeToken<List<VideoBean>>() {
            }.getType());
        }
    }
}
