// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): there is no
// speech service behind it, so recognition reports an error through the listener.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
