package com.dl.video.data.bean;

/**
 * 视频频道：名字和服务器上的 id
 */
public class VideoChannelBean {

    private String name;
    private String remoteId;

    public String getName() {
        return name;
    }

    public String getRemoteId() {
        return remoteId;
    }

    @Override
    public String toString() {
        return name;
    }
}
