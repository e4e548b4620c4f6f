// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): nothing is
// understood without the service.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUnderstander {

    public static SpeechUnderstander createUnderstander(Context context, InitListener initListener) {
        if (initListener != null) {
            initListener.onInit(0);
        }
        return new SpeechUnderstander();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public void destroy() {
    }
}
