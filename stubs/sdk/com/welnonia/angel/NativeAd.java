// Stand-in for the ad SDK com.welnonia (not served by any registry): a loaded native ad (the stand-in never loads one).
package com.welnonia.angel;

public interface NativeAd {
}
