// Stand-in for the ad SDK com.welnonia (not served by any registry): hears how a banner, interstitial, native, reward video or splash load ended.
package com.welnonia.angel;

public interface SdkAdListener {
    void onError(int code, String message);
}
