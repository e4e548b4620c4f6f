// Stand-in for the ad SDK com.welnonia (not served by any registry): a loaded feed ad (the stand-in never loads one).
package com.welnonia.angel;

public interface SdkFeedAd {
}
