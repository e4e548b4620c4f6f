package app.webview.callback;

/**
 * 滚动回调
 */
public interface ScrollTarget {}
