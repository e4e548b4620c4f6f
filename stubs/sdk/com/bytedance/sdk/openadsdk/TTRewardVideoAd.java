// Stand-in for Pangle / Toutiao ads' TTRewardVideoAd (com.bytedance.sdk.openadsdk, not served by any registry).
// The stand-in never loads one (TTAdManager answers onError).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {

    void showRewardVideoAd(Activity activity);
}
