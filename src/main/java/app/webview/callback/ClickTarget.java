package app.webview.callback;

/**
 * 点击回调
 */
public interface ClickTarget {}
