package app.webview.animation;

import app.webview.state.PositionState;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.webkit.WebView;

/**
 * 动画状态监听
 */
final class AnimationStateListener extends AnimatorListenerAdapter {

    /** WebView */
    private WebView webView;

    /** 开始横坐标 */
    private int startX;

    /** 开始纵坐标 */
    private int startY;

    /** 时长 */
    private long duration;

    /** 结束横坐标 */
    private int endX;

    /** 结束纵坐标 */
    private int endY;

    /** 位置状态 */
    private PositionState state;

    /**
     * Sends the start point with phase code 0 when the animation starts, and the end point with
     * code 1 when it ends. AnimationUpdateListener sends code 2 in between. Duration is passed
     * unchanged in both calls.
     */
    AnimationStateListener(WebView webView, int startX, int startY, long duration, int endX, int endY, PositionState state) {
        super();
        this.webView = webView;
        this.startX = startX;
        this.startY = startY;
        this.duration = duration;
        this.endX = endX;
        this.endY = endY;
        this.state = state;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // 1：动画结束
        JsBridge.dispatchScroll(webView, endX, endY, 1, duration);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // 0：动画开始
        JsBridge.dispatchScroll(webView, startX, startY, 0, duration);
    }
}
