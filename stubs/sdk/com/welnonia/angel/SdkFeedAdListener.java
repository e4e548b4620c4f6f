// Stand-in for the ad SDK com.welnonia (not served by any registry): hears how a feed ad load ended.
package com.welnonia.angel;

public interface SdkFeedAdListener {
    void onError(int code, String message);
}
