/*
 * A WebView with JavaScript and DOM storage turned on and zoom, extra windows and the vertical
 * scrollbar turned off; it passes scroll moves to a listener only while the page is at neither its
 * top nor its bottom.
 */
package com.dl.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VideoWebView extends WebView {

    private ScrollChangeListener scrollListener;

    public VideoWebView(Context context) {
        this(context, null);
    }

    public VideoWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setVerticalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setSupportMultipleWindows(false);
        getSettings().setSupportZoom(false);
        getSettings().setBuiltInZoomControls(false);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Content height is scaled to screen pixels to match the visible bottom. Example: content
        // 1000 at scale 2 is 2000; height 800 plus scrollY 1200 is also 2000, within 1 pixel, so
        // this counts as the bottom and no callback fires.
        float mcontent = getContentHeight() * getScale();
        //可见区域底部位置
        float mheight = getHeight() + getScrollY();
        if (Math.abs(mcontent - mheight) < 1) {//已经处于底端
        } else if (getScrollY() == 0) {//处于顶端
        } else {//获取滑动距离
            // Only the new and old top offsets are passed on; with no listener set, the move is
            // dropped.
            if (scrollListener != null) {
                scrollListener.onScrolled(t, oldt);
            }
        }

    }

    public interface ScrollChangeListener {
        void onScrolled(int top, int oldTop);
    }

    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        this.scrollListener = listener;
    }
}
