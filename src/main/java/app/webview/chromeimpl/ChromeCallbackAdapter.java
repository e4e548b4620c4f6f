package app.webview.chromeimpl;

import app.webview.callback.ChromeCallback;

/**
 * ChromeCallback适配器
 */
final class ChromeCallbackAdapter implements ChromeCallback {

    /**
     * The bridge is fixed at construction; the ChromeCallback interface declares no methods.
     */
    private ChromeClientBridge bridge;

    ChromeCallbackAdapter(ChromeClientBridge bridge) {
        this.bridge = bridge;
    }
}
