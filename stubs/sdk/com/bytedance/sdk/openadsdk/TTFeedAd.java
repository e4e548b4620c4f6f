// Stand-in for Pangle / Toutiao ads' TTFeedAd (com.bytedance.sdk.openadsdk, not served by any registry).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
