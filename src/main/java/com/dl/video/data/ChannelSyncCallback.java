/*
 * Receives the network result for the channel list, replaces every cached channel with a non-empty
 * result, and forwards success, error and completion to the wrapped callback only when
 * notifyCallback is set. VideoDataRepository.loadChannels sets notifyCallback exactly when the
 * cache was empty, so a cached list the caller already has is refreshed in storage without being
 * published a second time.
 */
package com.dl.video.data;

import com.cc.core.StringDecoder;
import com.dl.video.base.utils.Logger2;
import com.dl.video.data.local.ChannelStore;
import com.dl.video.data.bean.VideoChannelBean;

import java.util.List;

import org.litepal.LitePal;

final class ChannelSyncCallback implements DataCallback<List<VideoChannelBean>> {

    final DataCallback<List<VideoChannelBean>> callback;
    final ChannelStore store;
    final boolean notifyCallback;

    ChannelSyncCallback(ChannelStore store, boolean notifyCallback, DataCallback<List<VideoChannelBean>> callback) {
        this.store = store;
        this.notifyCallback = notifyCallback;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (notifyCallback) callback.onComplete();
    }

    @Override
    public void onSuccess(List<VideoChannelBean> data) {
        Logger2.i(StringDecoder.decode(""), StringDecoder.decode("") + data);
        if (!data.isEmpty()) {
            // Clear cache.
            LitePal.deleteAll(VideoChannelBean.class);
            // Save to cache.
            ChannelStore.saveAll(data);
        }
        // Publish data.
        if (notifyCallback)
            callback.onSuccess(data);
    }

    @Override
    public void onError(String message) {
        Logger2.i(StringDecoder.decode(""), StringDecoder.decode("") + message);
        if (notifyCallback) callback.onError(message);
    }
}
