// Stand-in for the ad SDK com.welnonia (not served by any registry): the options of one ad request.
package com.welnonia.angel;

public class AdConfig {
}
