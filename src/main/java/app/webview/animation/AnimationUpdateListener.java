package app.webview.animation;

import android.animation.ValueAnimator;
import android.webkit.WebView;

final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /** 开始横坐标 */
    private int startX;

    /** 结束横坐标 */
    private int endX;

    /** 开始纵坐标 */
    private int startY;

    /** 结束纵坐标 */
    private int endY;

    /** WebView */
    private WebView webView;

    /** 时长 */
    private long duration;

    AnimationUpdateListener(int startX, int endX, int startY, int endY, WebView webView, long duration) {
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.webView = webView;
        this.duration = duration;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The fraction already reflects the animator's interpolator.
        float fraction = animator.getAnimatedFraction();
        // Linear interpolation truncated toward zero: start 0, end 100, fraction 0.25 gives 25;
        // start 0, end -5, fraction 0.5 gives -2.
        int currentX = (int) ((float) startX + (float) (endX - startX) * fraction);
        int currentY = (int) ((float) startY + (float) (endY - startY) * fraction);
        // 2：动画进行中
        JsBridge.dispatchScroll(webView, currentX, currentY, 2, duration);
    }
}
