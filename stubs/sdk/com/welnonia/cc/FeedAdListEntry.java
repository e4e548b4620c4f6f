// Stand-in for the ad SDK com.welnonia (not served by any registry): a RawFeedAd seen as an SdkFeedAd.
package com.welnonia.cc;

import com.welnonia.angel.SdkAgent;
import com.welnonia.angel.SdkFeedAd;

public class FeedAdListEntry implements SdkFeedAd {

    public FeedAdListEntry(SdkAgent agent, RawFeedAd rawAd) {
    }
}
