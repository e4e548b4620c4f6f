package com.dl.video.data.bean;

import java.io.Serializable;

/**
 * 视频列表的一项：视频（type 0）或广告位（type 1）
 */
public class VideoBean implements Serializable {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AD = 1;

    private int type;
    private String messageId;
    private String channelId;
    private String title;
    private String video;
    private String videoImage;
    /** 时长，秒 */
    private int videoDuration;
    private String origin;
    private int cp;
    private String tags;

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public boolean isAd() {
        return type == TYPE_AD;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getOrigin() {
        return origin;
    }

    public int getCp() {
        return cp;
    }

    public String getTags() {
        return tags;
    }

    @Override
    public String toString() {
        return title;
    }
}
