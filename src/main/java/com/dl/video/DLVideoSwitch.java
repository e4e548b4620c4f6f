package com.dl.video;

/**
 * 短视频的开关
 */
public final class DLVideoSwitch {

    /** wifi 下自动播放 */
    private static boolean wifiAutoPlay = true;

    public static boolean isWifiAutoPlay() {
        return wifiAutoPlay;
    }
}
