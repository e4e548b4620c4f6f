// Stand-in for the iFlytek speech SDK's dialog callbacks (com.iflytek.cloud.ui, not served by any registry).
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
