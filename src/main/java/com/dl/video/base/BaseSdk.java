package com.dl.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.litepal.LitePal;

/**
 * 短视频模块的公共部分：应用的 Context、主线程 Handler；应用启动时 init，
 * 频道和视频的缓存（LitePal）也在这时打开
 */
public final class BaseSdk {

    private static Context context;
    private static Handler handler;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        LitePal.initialize(context);
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }
}
