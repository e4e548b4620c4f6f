// Stand-in for the ad SDK com.welnonia (not served by any registry): the SDK's settings.
package com.welnonia.cc;

public class SdkConfig {
    public static LogServiceConfig logServiceConfig;
    public static String channel;
    public static String configVersion;

    /** 没有配置服务器 */
    public static String getConfigUrl() {
        return null;
    }
}
