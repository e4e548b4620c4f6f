// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): no speech
// service stands behind it, so each listening session ends at once with an error.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {
    /** the SDK's code for a recognition that cannot reach its service */
    public static final int ERROR_NO_SERVICE = 20001;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (initListener != null) {
            initListener.onInit(0);
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        listener.onError(new SpeechError(ERROR_NO_SERVICE, "没有语音识别服务"));
        return 0;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
