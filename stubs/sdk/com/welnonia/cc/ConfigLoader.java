// Stand-in for the ad SDK com.welnonia (not served by any registry): fetches the ad config. There is no config server; every load fails.
package com.welnonia.cc;

public class ConfigLoader {

    public static void load(String url, ConfigResponseHandler handler) {
        handler.onFailure();
    }
}
