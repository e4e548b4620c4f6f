// Stand-in for the ad SDK com.welnonia (not served by any registry): a RawNativeAd seen as a NativeAd.
package com.welnonia.cc;

import com.welnonia.angel.NativeAd;
import com.welnonia.angel.SdkAgent;

public class NativeAdImpl implements NativeAd {

    public NativeAdImpl(SdkAgent agent, RawNativeAd rawAd) {
    }
}
