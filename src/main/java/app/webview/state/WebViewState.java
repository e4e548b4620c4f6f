package app.webview.state;

import android.webkit.WebView;

import java.lang.ref.SoftReference;

/**
 * WebView状态
 */
public class WebViewState {

    /** WebView软引用 */
    private SoftReference viewRef;

    /** 标签 */
    public String tag;

    /** 优先级 */
    public int priority;

    /** 标志位 */
    public int flags;

    /** 延迟 */
    public int delayTime;

    /** 获取WebView */
    public final WebView getWebView() {
        // Null before attachWebView is called, or after the soft reference has been cleared.
        return viewRef == null ? null : (WebView) viewRef.get();
    }

    /** 设置WebView */
    public final WebViewState attachWebView(WebView view) {
        // Replaces any earlier reference and returns this, so calls can chain.
        viewRef = new SoftReference(view);
        return this;
    }
}
