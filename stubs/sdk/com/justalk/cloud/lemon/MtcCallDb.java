// Stand-in for the JusTalk Cloud call settings (com.justalk.cloud.lemon, not served by any registry):
// no call engine stands behind it, so the audio codec choices have no effect.
package com.justalk.cloud.lemon;

public class MtcCallDb {

    public static void Mtc_CallDbSetAudioCodecEnable(String codec, boolean enable) {
    }

    public static void Mtc_CallDbSetAudioCodecByPriority(String codec, short priority) {
    }
}
