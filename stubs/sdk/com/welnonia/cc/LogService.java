// Stand-in for the ad SDK com.welnonia (not served by any registry): the ad SDK's remote log. The stand-in sends no logs anywhere.
package com.welnonia.cc;

public class LogService {

    public static void init() {
        SdkLog.d("log service not started: no remote log in the stand-in");
    }
}
