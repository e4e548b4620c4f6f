package app.webview.chromeimpl;

/**
 * Chrome客户端桥：ChromeCallbackAdapter 构造时持有它
 */
final class ChromeClientBridge {
}
