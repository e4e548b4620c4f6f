package com.dl.video.exposure;

import com.dl.video.base.tracker.Tracker;
import com.dl.video.data.bean.VideoBean;
import com.dl.video.data.bean.VideoChannelBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 视频曝光：列表里露出来的视频各记一次曝光事件
 */
public class VideoExposureManager {

    private final Set<String> exposed = new HashSet<>();

    public void expose(VideoChannelBean channel, List<VideoBean> videos, int first, int last) {
        recordExposure(channel, videos, first, last);
    }

    public void recordExposure(VideoChannelBean channel, List<VideoBean> videos, int first, int last) {
        for (int i = Math.max(first, 0); i <= last && i < videos.size(); i++) {
            VideoBean video = videos.get(i);
            if (video.isVideo() && exposed.add(video.getMessageId())) {
                Map<String, String> params = new HashMap<>();
                params.put("channel", channel == null ? "" : channel.getName());
                params.put("title", video.getTitle());
                Tracker.trackEventWithParams("video_exposure", params);
            }
        }
    }
}
