// Stand-in for the ad SDK com.welnonia (not served by any registry): starts the ad network. There is no ad network to start.
package com.welnonia.cc;

import android.app.Application;

public class SdkInitializer {

    public void init(Application app, String appId, String channel) {
        SdkLog.d("init " + appId + " channel " + channel + ": no ad network in the stand-in");
    }
}
