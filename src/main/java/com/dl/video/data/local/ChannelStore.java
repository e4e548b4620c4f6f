package com.dl.video.data.local;

import com.dl.video.data.bean.VideoChannelBean;

import org.litepal.LitePal;

import java.util.List;

/**
 * 频道的本地缓存
 */
public class ChannelStore {

    public static void saveAll(List<VideoChannelBean> channels) {
        LitePal.saveAll(channels);
    }
}
