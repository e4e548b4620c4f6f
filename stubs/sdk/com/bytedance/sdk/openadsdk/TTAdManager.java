// Stand-in for Pangle / Toutiao ads' TTAdManager (com.bytedance.sdk.openadsdk, not served by any registry).
// There is no ad network behind it: every feed or reward video ad request answers through its listener's
// onError that no ad is available.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /** 没有可用的广告 */
    public static final int ERROR_NO_AD = -1;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
                listener.onError(ERROR_NO_AD, "no ad available for slot " + adSlot.getCodeId()
                        + " (ad SDK stand-in)");
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                listener.onError(ERROR_NO_AD, "no reward video for slot " + adSlot.getCodeId()
                        + " (ad SDK stand-in)");
            }
        };
    }
}
