/*
 * Animates a scroll position from a start value to a bound after a fling, with positions that slow
 * to a stop instead of moving at an even speed. fling turns the velocity into a projected travel,
 * picks the target (0 or end) and a duration, then hands start and target to ValueAnimator.
 * Because the interpolator is linear, the fraction is plain elapsed time. FlingEvaluator turns it
 * into a position by subtracting the travel still left, modeled as a power of the remaining time,
 * from the full distance. mDistance, mOverScale, mBouncing and the bounce fields are written by
 * fling and read by the evaluator during the run.
 */
package com.github.cymelio;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.cc.core.StringDecoder;

/**
 * 平滑滚动动画
 */
public final class FlingAnimator extends ValueAnimator {
    private final FlingEvaluator mEvaluator;
    /**
     * 位移
     */
    private float mDistance;
    /**
     * 持续
     */
    private long mDuration;
    private float mFriction;
    /**
     * 弹跳位移
     */
    private float mBounceDistance;
    /**
     * 弹跳持续
     */
    private long mBounceDuration;
    /**
     * Exponent of time in getPositionAt. The hard-coded exponents in the compute methods are tied
     * to it, so that computeOverScrollDuration followed by getPositionAt gives back the original
     * distance; changing one without the others breaks that.
     */
    private final float mInflection;
    private final float mPhysicalCoeff;
    /**
     * Scale used when the fling already starts past a bound. Time goes as scale to the power
     * -1/mInflection, so a scale of 10 cuts the duration for the same distance to about 0.38 of
     * the scale-1 value.
     */
    private final float mOvershoot;
    private final float mPhysicalForce;
    /**
     * Multiplied into mFriction only in reset, so a change takes effect from the next fling.
     */
    public float mScale;
    private float mFinal;
    /**
     * 起始位移
     */
    private float mStart;
    private final boolean mAllowBounce;
    private boolean mBouncing;
    private float mOverDistance;
    private long mOverDuration;
    private float mOverScale;

    public FlingAnimator(Context context) {
        mInflection = 2.3582017F;
        mPhysicalCoeff = 0.35f;
        mScale = 1.0f;
        mOvershoot = 10.0f;
        mAllowBounce = false;
        mEvaluator = new FlingEvaluator();
        mPhysicalForce = context.getResources().getDisplayMetrics().density * SensorManager.GRAVITY_EARTH * 5291.328f;
        // 线性插入器 -插入值均匀变化 1 2 3 4 5 6 7 8 9 10
        setInterpolator(new LinearInterpolator());
    }

    private float computeDistance(float velocity) {
        // mFriction = 系统默认的摩擦力 * 上下文的 Scale
        float f = 0.0F;
        // 动画的初始速度 = 0 -> 距离 = 0
        if (velocity != 0.0F) {
            // 指数 = (mInflection - 1) / mInflection
            f = (float) (Math.pow(Math.abs(velocity) / (mFriction * 1.0F * mPhysicalForce), 0.5759480700413456)
                    * mFriction * 1.0D * mPhysicalForce / mPhysicalCoeff * 4.0D * Math.signum(velocity));
        }
        return f;
    }

    private long computeDuration(float velocity, float scale) {
        long duration = 0;
        // 初始速度 为0 -> 持续 = 0
        if (velocity != 0.0F) {
            // 指数 = 1 / (mInflection - 1)
            duration = (long) (Math.pow(Math.abs(velocity / 4.0F) * mPhysicalCoeff / (mFriction * scale * mPhysicalForce), 0.7362676463664736) * 1000.0D);
        }
        return duration;
    }

    private void reset() {
        mBouncing = false;
        mOverScale = 1.0f;
        mOverDuration = mBounceDuration = 0L;
        mOverDistance = mBounceDistance = 0.0F;
        mFriction = ViewConfiguration.getScrollFriction() * mScale;
    }

    /**
     * Maps a velocity to the travel it would carry, keeping its sign; fling adds this to start to
     * get the projected landing point.
     */
    private float computeOverScroll(float velocity) {
        float overScroll = 0.0F;
        // 初始速度 不为0
        if (velocity != 0.0F) {
            // 指数 = mInflection / (mInflection - 1)
            overScroll = (float) (Math.pow(Math.abs(velocity / 4.0F) * mPhysicalCoeff / (mFriction * 1.0F * mPhysicalForce), 1.7362676463664735)
                    * mFriction * 1.0D * mPhysicalForce * Math.signum(velocity));
        }
        return overScroll;
    }

    /**
     * Inverse of getPositionAt: returns the time at which (t/1000)^mInflection * mFriction * scale
     * * mPhysicalForce reaches the given magnitude. Callers pass distances here, and the result is
     * truncated to whole milliseconds.
     */
    private long computeOverScrollDuration(float velocity, float scale) {
        long time = 0;
        // 初始速度 为0 -> 持续 = 0
        if (velocity != 0.0F) {
            // 指数 = 1 / mInflection
            time = (long) (Math.pow(Math.abs(velocity) / (mFriction * scale * mPhysicalForce), 0.4240519404411316) * 1000.0D);
        }
        return time;
    }

    /**
     * 设置值的范围；设置动画计算器；开始动画
     */
    private void startAnimation() {
        setFloatValues(mStart, mFinal);
        setEvaluator(mEvaluator);
        setDuration(mDuration);
        start();
    }

    /**
     * 根据动画经历的时间，动画经历的自然常数，计算动画走过的路程
     *
     * @param time  动画经过的时间
     * @param scale 动画的自然常数
     * @return 动画路程
     */
    public final float getPositionAt(long time, float scale) {
        float position = 0.0F;
        // 时间大于0
        if (time > 0L) {
            // (时间 / 1000) ^ mInflection * 摩擦力 * 自然常数 * mPhysicalForce
            position = (float) (Math.pow(time / 1000.0F, mInflection) * mFriction * scale * mPhysicalForce);
        }
        return position;
    }

    public final void fling(float start, float end, float velocity) {
        // end must be positive because the valid range is [0, end]; otherwise the method throws
        // before any state is touched.
        if (0.0F >= end) {
            throw new ArithmeticException(StringDecoder.decode(""));
        }
        reset();
        mStart = start;
        long duration = 0L;
        float scroll = computeOverScroll(velocity);
        float finalFloat = start + scroll;
        // finalFloat < 0 ||  finalFloat > end  -> 滚动越界
        if (finalFloat < 0.0F || finalFloat > end) {
            mFinal = finalFloat < 0.0F ? 0.0F : end;
            // (start < 0.0F && finalFloat < 0.0F)  滚动的起始位置即为越界 || (start > end && finalFloat > end) 滚动的起始位置即为越界
            if ((start < 0.0F && finalFloat < 0.0F) || (start > end && finalFloat > end)) {
                // The fling starts past the bound and is still heading out, so it animates
                // straight back to the bound with the faster overshoot scale.
                mOverScale = mOvershoot;
                mDistance = mFinal - start;
                duration = computeOverScrollDuration(mDistance, mOverScale);
            }
            // 允许回弹
            else if (mAllowBounce) {
                // In the bounce run, the over-travel phase lasts mOverDuration minus the time the
                // overshoot beyond the bound would take. The bounce out and back then lasts
                // mBounceDuration, with its peak at half that time.
                mBouncing = true;
                mOverDistance = scroll;
                mOverDuration = computeOverScrollDuration(scroll, 1.0F);
                float bounceScroll = computeDistance(finalFloat - mFinal);
                mOverScale = mOvershoot;
                mBounceDuration = computeDuration(bounceScroll, mOverScale);
                mBounceDistance = Math.signum(bounceScroll) * getPositionAt(mBounceDuration / 2L, mOverScale);
                long duration2 = computeOverScrollDuration(finalFloat - mFinal, 1.0F);
                duration = mOverDuration - duration2 + mBounceDuration;
            } else {
                // The curve aims at the full projected point past the bound; mBouncing lets the
                // evaluator stop at mFinal once the position crosses it.
                mBouncing = true;
                mDistance = scroll;
                duration = computeOverScrollDuration(scroll, 1.0F);
            }
        }
        // 没有越界滚动
        else {
            // Snaps to the bound nearer the projected landing point. With end = 1000, start = 300
            // and a projected travel of 150, 450 * 2 = 900 < 1000, so mFinal = 0 and the run goes
            // back by 300. A landing point of 600 would pick 1000.
            mFinal = finalFloat * 2.0F < end + 0.0F ? 0.0F : end;
            mDistance = mFinal - start;
            // The duration follows the distance to the chosen bound rather than the velocity, so
            // the motion comes to rest exactly at mFinal.
            duration = computeOverScrollDuration(mDistance, 1.0F);
        }
        mDuration = duration;
        startAnimation();
    }

    final class FlingEvaluator implements TypeEvaluator {
        private FlingEvaluator() {
        }

        /**
         * @param time     动画经过的时间的比例
         * @param duration 动画持续的时间
         * @param distance 滚动的路程
         * @param scale    动画的自然常数
         * @return 当前位置
         */
        private float interpolatePosition(float time, long duration, float distance, float scale) {
            // 根据距离的正负，计算位置
            return distance - getPositionAt((long) ((1.0F - time) * duration), scale) * Math.signum(distance);
        }

        // fraction是经过的时间与时间间隔之间的一个比值。它的取值范围为[0.0, 1.0]。
        @Override
        public final Object evaluate(float fraction, Object startValue, Object endValue) {
            Float start = (Float) startValue;
            Float end = (Float) endValue;
            float position;

            // 不允许回弹
            if (!mAllowBounce) {
                // At fraction 1 no time remains, so position equals mDistance. At fraction 0 it is
                // mDistance minus the travel over the whole duration, which is 0 when the duration
                // was derived from mDistance at the same scale.
                position = interpolatePosition(fraction, getDuration(), mDistance, mOverScale);
                // This is positive only once the offset passes end - start in the direction of
                // travel, that is, past mFinal. The value is then pinned to end, and the animator
                // is ended early, except on the first or last frame.
                if (mBouncing && (position - end + start) * mDistance > 0.0F) {
                    if (fraction > 0.0F && fraction < 1.0F) {
                        // 动画结束
                        FlingAnimator.this.end();
                    }
                    return end;
                }
                return start + position;
            }
            // 允许回弹且正在回弹
            else if (mBouncing) {
                // Share of the run spent bouncing. Before it, the over-travel curve runs on its
                // own time base; after it, the bounce moves out over the first half and back over
                // the second, both measured from end.
                float bouncingDurationPercentage = mBounceDuration * 1.0f / getDuration();
                if (fraction <= (1.0F - bouncingDurationPercentage)) {
                    position = interpolatePosition(fraction * getDuration() / mOverDuration, mOverDuration, mOverDistance, 1.0F);
                    return start + position;
                }
                if (fraction <= (1.0F - bouncingDurationPercentage / 2.0F)) {
                    float decimal = (fraction + bouncingDurationPercentage - 1.0F) * 2.0F / bouncingDurationPercentage;
                    position = interpolatePosition(decimal, mBounceDuration / 2L, mBounceDistance, mOverScale);
                    return end + position;
                }
                float decimal = (1.0F - fraction) * 2.0F / bouncingDurationPercentage;
                position = interpolatePosition(decimal, mBounceDuration / 2L, mBounceDistance, mOverScale);
                return end + position;
            }
            position = interpolatePosition(fraction, getDuration(), mDistance, mOverScale);
            return start + position;
        }
    }
}
