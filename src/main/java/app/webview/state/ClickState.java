package app.webview.state;

import app.webview.callback.ClickTarget;

/**
 * 点击状态
 */
public final class ClickState extends WebViewState {

    /**
     * Click target for this state; the WebView reference, tag and flags come from WebViewState.
     */
    public ClickTarget target;
}
