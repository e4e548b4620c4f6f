// Stand-in for the ad SDK com.welnonia (not served by any registry): loads a reward video once the config is there. Nothing loads; the listener hears so.
package com.welnonia.cc;

import android.app.Activity;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkAdListener;
import com.welnonia.angel.SdkAgent;

public class RewardVideoLoadTask implements SdkAgent.ConfigCallback {

    private final SdkAdListener listener;

    public RewardVideoLoadTask(SdkAgent agent, SdkAdListener listener, AdConfig adConfig, int timeOut, Activity activity) {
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
