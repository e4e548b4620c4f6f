package app.webview.animation;

import android.webkit.WebView;

/**
 * JS桥：把滚动动画的每一步交给页面
 */
final class JsBridge {

    private JsBridge() {
    }

    /**
     * 页面滚到 (x, y)，并以 webviewscroll 事件告知页面阶段（0：开始，1：结束，2：进行中）和时长。
     */
    static void dispatchScroll(WebView webView, int x, int y, int phase, long duration) {
        if (webView == null) {
            return;
        }
        String script = "window.scrollTo(" + x + "," + y + ");"
                + "window.dispatchEvent(new CustomEvent('webviewscroll',{detail:{x:" + x + ",y:" + y
                + ",phase:" + phase + ",duration:" + duration + "}}));";
        webView.evaluateJavascript(script, null);
    }
}
