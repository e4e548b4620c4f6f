package app.webview.callback;

/**
 * 文本回调
 */
public interface TextTarget {}
