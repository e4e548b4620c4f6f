/*
 * Prepares an activity window for a swipe-back gesture and moves its views while an animator runs.
 * Unless the activity is in multi-window mode, the constructor makes the status bar transparent
 * and hooks SwipeCallback to decor layouts, where it places a scrim and pads the first decor
 * ViewGroup. convertToTranslucent and convertFromTranslucent call declared Activity members by
 * reflection and swallow failures. setSwipeOffset moves mSwipeView and mBehindView only after
 * mTranslucentFailed has been set. SwipeCallback feeds each animated value to setSwipeOffset and,
 * when a run ends uncancelled, either restores the views or finishes the activity, so mSwipeView
 * and mBehindView must be assigned before any animation starts.
 */
package com.github.cymelio;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cc.core.StringDecoder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@RequiresApi(Build.VERSION_CODES.KITKAT)
public final class SwipeBackHelper {
    public final Activity mActivity;
    public final float mEdgeSize;
    public final boolean mTranslucentConverted;
    private final int mStateIdle = 1;
    private final int mStateSwiping = 2;
    public final int mOrientation;
    public final int mTouchSlop;
    public float mDownX;
    public float mDownY;
    public int mTouchState;
    public final ViewGroup mDecorView;
    public View mSwipeView;
    public ViewGroup mBehindView;
    public View mScrimView;
    public SwipeCallback mSwipeCallback;
    public VelocityTracker mVelocityTracker;
    public FlingAnimator mFlingAnimator;
    public boolean mSwipeable;
    public int mScrimColor;
    public int mUnused;
    /**
     * Set by onAnimationCancel and cleared by onAnimationStart. Since the framework also calls
     * onAnimationEnd after a cancel, this flag makes onAnimationEnd skip its restore-or-finish
     * step for cancelled runs.
     */
    boolean mAnimationCancelled;
    /**
     * Set when the listener proxy has any of its methods called, or when convertToTranslucent
     * throws or has no proxy; setSwipeOffset does nothing until it is true.
     */
    boolean mTranslucentFailed;
    private Object mTranslucentProxy;
    private Class mTranslucentListenerClass;

    @SuppressLint("NewApi")
    public SwipeBackHelper(Activity activity) {
        mSwipeable = true;
        mSwipeCallback = new SwipeCallback();
        this.mActivity = activity;
        this.mOrientation = activity.getResources().getConfiguration().orientation;
        this.mDecorView = (ViewGroup) activity.getWindow().getDecorView();
        // 当前 activity 显示在分屏模块
        boolean flag4 = Build.VERSION.SDK_INT >= 24 && this.mActivity.isInMultiWindowMode();
        // 在分屏模块 || 系统低于KITKAT
        boolean hasTranslucentOptions = flag4 || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
        // The window setup below runs only when hasTranslucentOptions is false. Its negation is
        // kept in mTranslucentConverted, which gates the padding work in onLayoutChange.
        if (!hasTranslucentOptions) {
            // 系统 小于 Android 5.0
            if (Build.VERSION.SDK_INT < 21) {
                this.mActivity.getWindow().addFlags(67108864);
            } else {
                this.mDecorView.setSystemUiVisibility(1280);
                this.mActivity.getWindow().clearFlags(67108864);
                this.mActivity.getWindow().addFlags(Integer.MIN_VALUE);
                this.mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

            // The same callback later handles scrim placement and bottom padding on every decor
            // layout.
            this.mDecorView.addOnLayoutChangeListener(this.mSwipeCallback);
            if (Build.VERSION.SDK_INT < 23) {
                ViewGroup viewGroup = (ViewGroup) this.mActivity.findViewById(android.R.id.content).getParent();
                // 监听内容变化，内容超过2个，删除多余的内容。
                viewGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        ViewGroup layout = (ViewGroup) view;
                        // Only index 2 is removed per pass, so if several extra children were
                        // added, each further layout removes one more.
                        if (layout.getChildCount() > 2) {
                            layout.removeView(layout.getChildAt(2));
                        }
                    }
                });
            }
        }
        this.mTranslucentConverted = !hasTranslucentOptions;
        this.mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        this.mEdgeSize = this.mActivity.getResources().getDisplayMetrics().density * 18.0F;
        convertFromTranslucent(mActivity);
    }

    /**
     * Does nothing for the task root. Otherwise it calls a no-argument declared Activity method by
     * reflection and ignores any Throwable, so the caller cannot tell whether it had an effect.
     */
    public static void convertFromTranslucent(Activity activity) {
        if (activity.isTaskRoot()) {
            return;
        }
        try {
            Method mListener = Activity.class.getDeclaredMethod(StringDecoder.decode(""));
            mListener.setAccessible(true);
            mListener.invoke(activity);
        } catch (Throwable e) {
        }
    }

    public final void hideKeyboard() {
        View currentFocusView = mActivity.getCurrentFocus();
        if (currentFocusView != null) {
            // Only an EditText loses focus, but the keyboard is hidden for any focused view, using
            // that view's window token.
            if (currentFocusView instanceof EditText) {
                currentFocusView.clearFocus();
            }
            InputMethodManager inputMethodManager =
                    (InputMethodManager) mActivity.getSystemService(StringDecoder.decode(""));
            if (inputMethodManager != null) {
                // context.getSystemService() --- 输入法管理器
                inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
            }
        }
    }

    public final void setSwipeOffset(int offset) {
        if (mTranslucentFailed) {
            if (mSwipeView.getBackground() != null) {
                // Fades the swiped view's background as it moves. With width 1000 and offset 250,
                // alpha is 255 * 0.75 = 191; negative offsets give more than 255 and are clamped.
                int alpha = (int) (255.0F * (1.0F - (offset * 1.0F / mSwipeView.getWidth())));
                if (alpha < 0) {
                    alpha = 0;
                } else if (alpha > 255) {
                    alpha = 255;
                }
                mSwipeView.getBackground().setAlpha(alpha);
            }
            // Offset 0 puts mSwipeView a full width to the left, and an offset equal to its width
            // brings it back to 0; mBehindView shifts right by the same offset.
            mSwipeView.setTranslationX(-mSwipeView.getWidth() + offset);
            mBehindView.setTranslationX(offset);
        }
    }

    public final void convertToTranslucent(final Activity activity) {
        // 如果该 activity 为栈底 activity
        if (activity.isTaskRoot()) {
            return;
        }
        // Cleared first so an earlier result does not carry over; the proxy callback, a Throwable
        // or a missing proxy set it again.
        mTranslucentFailed = false;
        try {
            if (mTranslucentListenerClass == null) {
                // Scans for a nested Activity class whose simple name contains the decoded text.
                // The loop does not stop at the first match, so the last match wins, and the
                // result is cached for later calls.
                for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                    if (clazz.getSimpleName().contains(StringDecoder.decode(""))) {
                        mTranslucentListenerClass = clazz;
                    }
                }
            }
            if (mTranslucentProxy == null && mTranslucentListenerClass != null) {
                // Every method of the proxy only sets mTranslucentFailed and returns null; the
                // proxy is built once and reused.
                InvocationHandler invocationHandler = new InvocationHandler() {
                    @Override
                    public final Object invoke(Object object, Method method, Object[] args) {
                        mTranslucentFailed = true;
                        return null;
                    }
                };
                mTranslucentProxy = Proxy.newProxyInstance(mTranslucentListenerClass.getClassLoader(), new Class[]{mTranslucentListenerClass}, invocationHandler);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                Object optionBundle = null;
                // If this lookup fails, null is passed as the options argument below.
                try {
                    Method mOptions = Activity.class.getDeclaredMethod(StringDecoder.decode(""));
                    mOptions.setAccessible(true);
                    optionBundle = mOptions.invoke(activity);
                } catch (Exception ignored) {
                }
                // 透明化 activity
                Method mListener = Activity.class.getDeclaredMethod(StringDecoder.decode(""), mTranslucentListenerClass, ActivityOptions.class);
                mListener.setAccessible(true);
                mListener.invoke(activity, mTranslucentProxy, optionBundle);
            } else {
                Method mListener =
                        Activity.class.getDeclaredMethod(StringDecoder.decode(""), mTranslucentListenerClass);
                mListener.setAccessible(true);
                mListener.invoke(activity, mTranslucentProxy);
            }
        } catch (Throwable throwable) {
            mTranslucentFailed = true;
        }
        // Covers the case where no matching nested class was found, so no proxy could be built.
        if (mTranslucentProxy == null) {
            mTranslucentFailed = true;
        }
    }

    public final class SwipeCallback implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, View.OnLayoutChangeListener {
        private SwipeCallback() {
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            mAnimationCancelled = false;
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            if (!mAnimationCancelled) {
                // 滑动未过半 -> 复位，否则关闭 activity
                if (!(mSwipeView.getWidth() + 2.0F * mSwipeView.getTranslationX() >= 0.0F)) {
                    mSwipeView.setTranslationX(-mSwipeView.getWidth());
                    mBehindView.setTranslationX(0.0F);
                    SwipeBackHelper.convertFromTranslucent(mActivity);
                } else {
                    mSwipeView.setVisibility(View.GONE);
                    mActivity.finish();
                    mActivity.overridePendingTransition(-1, -1);
                }
            }
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            mAnimationCancelled = true;
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {

        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The animated values must be Float, as setFloatValues produces; each value is
            // truncated to whole pixels before it moves the views.
            float value = ((Float) valueAnimator.getAnimatedValue());
            setSwipeOffset((int) value);
        }

        @Override
        public final void onLayoutChange(View op, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            Rect decorRect = new Rect();
            mDecorView.getWindowVisibleDisplayFrame(decorRect);

            // 遮罩颜色不透明度大于0时，创建遮罩
            if (mScrimView == null && mScrimColor >>> 24 > 0) {
                mScrimView = new View(mActivity);
                // The scrim is inserted at index 0 so it draws behind the other decor children. It
                // is a plain View, so the ViewGroup loop below skips it.
                mScrimView.setTranslationY(mDecorView.getHeight());
                mScrimView.setBackgroundColor(mScrimColor);
                mDecorView.addView(mScrimView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mDecorView.addOnLayoutChangeListener(mSwipeCallback);
            }
            if (mScrimView != null) {
                // Keeps the scrim's top at the bottom of the visible display frame, so it covers
                // only the part of the decor below that frame.
                mScrimView.setTranslationY(decorRect.bottom);
            }

            if (mTranslucentConverted) {
                for (int i = 0; i < mDecorView.getChildCount(); i++) {
                    View v = mDecorView.getChildAt(i);
                    if ((v instanceof ViewGroup)) {
                        ViewGroup.LayoutParams lp = v.getLayoutParams();
                        // Pads the first ViewGroup child by the height the visible frame leaves
                        // uncovered at the bottom, minus its own bottom margin. For example, decor
                        // bottom 1920, frame bottom 1200 and margin 0 give 720.
                        int paddingBottom = bottom - decorRect.bottom;
                        if ((lp instanceof ViewGroup.MarginLayoutParams)) {
                            paddingBottom -= ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
                        }
                        if (paddingBottom < 0) {
                            paddingBottom = 0;
                        }
                        if (paddingBottom != v.getPaddingBottom()) {
                            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), paddingBottom);
                        }
                        break;
                    }
                }
            }
        }
    }
}
