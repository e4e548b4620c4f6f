package com.netease.config.log;

import android.util.Log;

/**
 * 统计配置（com.netease.config）的日志
 */
public final class Logger2 {

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
