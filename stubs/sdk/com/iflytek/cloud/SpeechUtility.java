// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): there is no
// service to sign in to with the app id.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
