// Stand-in for the ad SDK com.welnonia (not served by any registry): the SDK's log, written only in debug mode.
package com.welnonia.cc;

import android.util.Log;

public class SdkLog {

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    static void d(String message) {
        if (debug) {
            Log.d("welnonia", message);
        }
    }
}
