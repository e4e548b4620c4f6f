package app.webview.state;

import app.webview.callback.ScrollTarget;

/**
 * 滚动状态
 */
public final class ScrollState extends WebViewState {

    /**
     * Scroll target; the other fields, including the soft WebView reference, come from
     * WebViewState.
     */
    public ScrollTarget scrollTarget;
}
