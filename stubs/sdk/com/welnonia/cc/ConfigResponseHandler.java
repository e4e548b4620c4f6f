// Stand-in for the ad SDK com.welnonia (not served by any registry): hands the outcome of a config load to the waiting callback.
package com.welnonia.cc;

import com.welnonia.angel.SdkAgent;

public class ConfigResponseHandler {

    private final SdkAgent.ConfigCallback callback;

    public ConfigResponseHandler(SdkAgent agent, SdkAgent.ConfigCallback callback) {
        this.callback = callback;
    }

    public void onFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
