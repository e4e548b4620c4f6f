package app.webview.state;

import app.webview.callback.PositionTarget;

/**
 * 位置状态
 */
public final class PositionState extends WebViewState {

    /**
     * Position target with start and end indexes and a position, all zero by default.
     */
    public PositionTarget positionTarget;
    public int startIndex;
    public int endIndex;
    public int position;
}
