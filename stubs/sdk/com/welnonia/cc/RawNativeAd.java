// Stand-in for the ad SDK com.welnonia (not served by any registry): a native ad as the ad network delivers it (the stand-in never delivers one).
package com.welnonia.cc;

public class RawNativeAd {
}
