// Stand-in for the ad SDK com.welnonia (not served by any registry): loads feed ads once the config is there. Nothing loads; the listener hears so.
package com.welnonia.cc;

import android.app.Activity;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkAgent;
import com.welnonia.angel.SdkFeedAdListener;

public class FeedAdLoadTask implements SdkAgent.ConfigCallback {

    private final SdkFeedAdListener listener;

    public FeedAdLoadTask(SdkAgent agent, SdkFeedAdListener listener, AdConfig adConfig, Activity activity) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onError(SdkAgent.ERROR_NOCONFIG, "no ad config");
        }
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onError(SdkAgent.ERROR_NOADVIEW, "no ad available (ad SDK stand-in)");
        }
    }
}
