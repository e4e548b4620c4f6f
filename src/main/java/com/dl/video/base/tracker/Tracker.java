package com.dl.video.base.tracker;

import com.dl.video.base.utils.Logger2;
import com.netease.config.AppConfig;

import java.util.Map;

/**
 * 短视频的统计事件；统计开关在 AppConfig。没有统计服务，事件只记到日志
 */
public final class Tracker {

    private static final String TAG = "Tracker";

    public static void track(String event) {
        onEvent(event, "", null);
    }

    public static void track(String event, String label, Map params) {
        onEvent(event, label, params);
    }

    public static void trackEvent(String event) {
        onEvent(event, "", null);
    }

    public static void trackEventWithParams(String event, Map params) {
        onEvent(event, "", params);
    }

    public static void trackLabeledEvent(String event, String label, Map params) {
        onEvent(event, label, params);
    }

    public static void onEvent(String event, String label, Map params) {
        if (AppConfig.getInstance().isEnabled()) {
            Logger2.i(TAG, event + " " + label + " " + params);
        }
    }
}
