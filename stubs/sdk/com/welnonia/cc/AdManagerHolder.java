// Stand-in for the ad SDK com.welnonia (not served by any registry): holds the one AdManager.
package com.welnonia.cc;

import android.content.Context;

public class AdManagerHolder {

    private static AdManager sManager;

    public static synchronized AdManager get(Context context) {
        if (sManager == null) {
            sManager = new AdManager();
        }
        return sManager;
    }

    /** 没有广告网络需要设置 */
    public static void setup(AdManager manager, String appId, String appName, String appKey, String extra) {
        SdkLog.d("setup ignored: no ad network");
    }
}
