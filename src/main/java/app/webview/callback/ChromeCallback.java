package app.webview.callback;

/**
 * 提示回调
 */
public interface ChromeCallback {}
