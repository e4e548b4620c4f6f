package com.dl.video.base.utils;

import java.util.Locale;

public final class TimeUtils {

    /** 时长（秒）写成 分:秒，满一小时时 时:分:秒 */
    public static String formatDuration(int seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
