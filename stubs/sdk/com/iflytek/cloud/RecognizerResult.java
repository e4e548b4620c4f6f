// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): a result in
// the SDK's JSON form.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
