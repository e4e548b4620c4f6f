package app.webview.callback;

/**
 * 位置回调
 */
public interface PositionTarget {}
