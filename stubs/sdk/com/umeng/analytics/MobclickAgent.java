// Stand-in for Umeng analytics' MobclickAgent (served as com.umeng.umsdk:analytics 8.0.0, but that jar is old
// bytecode without stack map frames and throws VerifyError on a Java 17 JVM). It sends nothing; it only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context);
    }
}
