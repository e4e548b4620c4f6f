package com.dl.video.data.local;

import com.dl.video.data.bean.VideoBean;

import org.litepal.LitePal;

import java.util.List;

/**
 * 一个频道的视频在本地缓存里的查询条件
 */
public class VideoQuery {

    public final String channelId;

    public VideoQuery(String channelId) {
        this.channelId = channelId;
    }

    public static void saveAll(List<VideoBean> videos) {
        LitePal.saveAll(videos);
    }
}
