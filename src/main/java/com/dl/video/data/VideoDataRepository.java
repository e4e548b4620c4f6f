/*
 * Loads channel and video lists from the LitePal cache and from the network, keeping the cache in
 * step. loadChannels publishes cached channels synchronously and then starts a network request
 * whose sync callback rewrites the cache. loadVideos only reads the cache. loadAndCacheVideos
 * fetches from the network and replaces the channel's cached videos with a non-empty result before
 * publishing. Both requests are built the same way: an encrypted device id and device and app info
 * go into a parameter map, plus a signature computed over a separate, smaller map.
 */
package com.dl.video.data;

import android.os.Build;

import com.cc.core.StringDecoder;
import com.dl.video.base.BaseSdk;
import com.dl.video.base.utils.AesCrypto;
import com.dl.video.base.utils.AppUtils;
import com.dl.video.base.utils.DeviceIdUtils;
import com.dl.video.base.utils.Logger2;
import com.dl.video.data.local.ChannelStore;
import com.dl.video.data.local.VideoQuery;
import com.dl.video.data.remote.ChannelRequest;
import com.dl.video.data.remote.VideoRequest;
import com.dl.video.data.bean.VideoBean;
import com.dl.video.data.bean.VideoChannelBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public final class VideoDataRepository {

    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Load video channels.
     */
    public static void loadChannels(DataCallback<List<VideoChannelBean>> callback) {

        ChannelStore store = new ChannelStore();
        // Retrieve data.
        DataCallback<List<VideoChannelBean>> cacheCallback = new EmptyDataCallback<List<VideoChannelBean>>() {
            @Override
            public void onSuccess(List<VideoChannelBean> data) {
                Logger2.i(StringDecoder.decode(""), StringDecoder.decode("") + data);
                boolean silent;
                if (!data.isEmpty()) {
                    // Publish cache.
                    callback.onSuccess(data);
                    silent = false;
                } else {
                    silent = true;
                }

                // Fetch data.
                ChannelRequest channelRequest = new ChannelRequest();
                // silent becomes notifyCallback, so the network outcome, including errors and
                // completion, reaches the caller only after an empty cache.
                ChannelSyncCallback callbackStore = new ChannelSyncCallback(store, silent, callback);
                // The sync callback is held weakly by the request and also passed directly to the
                // request's Callback below.
                channelRequest.callback = new WeakReference<>(callbackStore);
                ChannelRequest.Callback callbackRequest = new ChannelRequest.Callback(channelRequest, callbackStore);
                // The same encrypted value goes into both the request map and the signing map.
                String deviceId = AesCrypto.encrypt(DeviceIdUtils.getDeviceId(BaseSdk.getContext()));
                Map<String, String> commonParams = new HashMap<>();
                commonParams.put(StringDecoder.decode(""), Build.MODEL);
                commonParams.put(StringDecoder.decode(""), AppUtils.getAppInfo(BaseSdk.getContext()));
                commonParams.put(StringDecoder.decode(""), deviceId);
                commonParams.put(StringDecoder.decode(""), "");
                commonParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                // The signature covers only the device id and one fixed entry, not the whole
                // request map, and is then added to the request map under its own key.
                Map<String, String> signParams = new HashMap<>();
                signParams.put(StringDecoder.decode(""), deviceId);
                signParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                String sign = ChannelRequest.sign(signParams);
                commonParams.put(StringDecoder.decode(""), sign);
                channelRequest.request(callbackRequest, commonParams);
            }
        };
        // Reads every cached channel; the size of this list decides between the cache-first path
        // and the network-only path above.
        cacheCallback.onSuccess(LitePal
                .findAll(VideoChannelBean.class));
    }

    /**
     * Load videos. Get from cache.
     */
    public static void loadVideos(String channelId, DataCallback<List<VideoBean>> callback) {
        final VideoQuery query = new VideoQuery(channelId);

        // Retrieve data.
        DataCallback<List<VideoBean>> cacheCallback = new EmptyDataCallback<List<VideoBean>>() {
            @Override
            public void onSuccess(List<VideoBean> data) {
                Logger2.i(StringDecoder.decode(""), StringDecoder.decode("") + data);
                // Publish cache.
                callback.onSuccess(data);
            }
        };
        // Selects cached videos whose column matches the channel id through a one-argument LitePal
        // where condition.
        cacheCallback.onSuccess(LitePal.where(StringDecoder.decode(""), query.channelId)
                .find(VideoBean.class));
    }

    /**
     * Load videos. Get from network, and save to cache.
     */
    public static void loadAndCacheVideos(String channelId, DataCallback<List<VideoBean>> callback) {
        final VideoQuery query = new VideoQuery(channelId);

        // Fetch data.
        VideoRequest videoRequest = new VideoRequest(channelId);
        // Retrieve data.
        DataCallback<List<VideoBean>> dataCallback = new DataCallback<List<VideoBean>>() {
            @Override
            public void onSuccess(List<VideoBean> data) {
                Logger2.i(StringDecoder.decode(""), StringDecoder.decode("") + data);
                // An empty response leaves the channel's cached videos in place but is still
                // published to the caller.
                if (!data.isEmpty()) {
                    // Clear cache.
                    LitePal.deleteAll(VideoBean.class, StringDecoder.decode(""), query.channelId);
                    // Save to cache.
                    VideoQuery.saveAll(data);
                }
                // Publish data.
                callback.onSuccess(data);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onError(String message) {
                Logger2.i(StringDecoder.decode(""), StringDecoder.decode("") + message);
                callback.onError(message);
            }
        };
        videoRequest.callback = new WeakReference<>(dataCallback);
        VideoRequest.Callback callbackRequest = new VideoRequest.Callback(videoRequest, dataCallback);
        String deviceId = AesCrypto.encrypt(DeviceIdUtils.getDeviceId(BaseSdk.getContext()));
        // Same fields as the channel request, plus the channel id and the OS version string from
        // Build.VERSION.RELEASE.
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put(StringDecoder.decode(""), Build.MODEL);
        commonParams.put(StringDecoder.decode(""), AppUtils.getAppInfo(BaseSdk.getContext()));
        commonParams.put(StringDecoder.decode(""), deviceId);
        commonParams.put(StringDecoder.decode(""), "");
        commonParams.put(StringDecoder.decode(""), videoRequest.channelId);
        commonParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        commonParams.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
        // As with channels, the channel id is not part of the signed map.
        Map<String, String> signParams = new HashMap<>();
        signParams.put(StringDecoder.decode(""), deviceId);
        signParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String sign = VideoRequest.sign(signParams);
        commonParams.put(StringDecoder.decode(""), sign);
        videoRequest.request(callbackRequest, commonParams);
    }
}
