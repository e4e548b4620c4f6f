package app.webview.state;

import app.webview.callback.TextTarget;

/**
 * 文本状态
 */
public final class TextState extends WebViewState {

    /**
     * Text target and its string value; both stay null until assigned.
     */
    public TextTarget textTarget;
    public String value;
}
