// Stand-in for the Ximalaya/fmxos content platform SDK (com.fmxos.platform, not served by any registry): a pending request.
package com.fmxos.platform.sdk;

import android.os.Handler;

/**
 * A request whose answer is delivered later on the main thread; cancel() drops that answer.
 */
public class XmlyRequest {

    private final Handler handler;
    private final Runnable delivery;

    public XmlyRequest(Handler handler, Runnable delivery) {
        this.handler = handler;
        this.delivery = delivery;
    }

    public void cancel() {
        handler.removeCallbacks(delivery);
    }
}
