// Stand-in for the JusTalk Cloud call settings (com.justalk.cloud.lemon, not served by any registry):
// keeps the audio codec choices.
package com.justalk.cloud.lemon;

import java.util.HashMap;
import java.util.Map;

public class MtcCallDb {

    private static final Map<String, Boolean> ENABLED = new HashMap<>();
    private static final Map<String, Short> PRIORITY = new HashMap<>();

    public static void Mtc_CallDbSetAudioCodecEnable(String codec, boolean enable) {
        ENABLED.put(codec, enable);
    }

    public static void Mtc_CallDbSetAudioCodecByPriority(String codec, short priority) {
        PRIORITY.put(codec, priority);
    }
}
