package app.webview.chrome;

import app.webview.callback.ChromeCallback;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient实现
 */
public final class WebChromeClientImpl extends WebChromeClient {

    private ChromeCallback callback;

    public WebChromeClientImpl(ChromeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {}

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true tells WebView the app handles the alert, so no default dialog appears.
        result.confirm();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Same for confirm and prompt: the default dialogs are suppressed.
        result.cancel();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.cancel();
        return true;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // True marks console messages as handled, so WebView does not log them itself.
        return true;
    }

    @Override
    public final void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }
}
