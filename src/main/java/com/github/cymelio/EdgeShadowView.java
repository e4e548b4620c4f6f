/*
 * Paints a translucent black backdrop over the whole view and, on top of it, a horizontal black
 * gradient 22 dp wide along the right edge whose alpha rises toward that edge. The gradient colors
 * and stops are computed once in the constructor. onLayout rebuilds the shader over them whenever
 * the width changes. While mShadowEnabled is set, onDraw clips to the strip and fills it with that
 * shader.
 */
package com.github.cymelio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public final class EdgeShadowView extends View {

    private final float mDensity;
    private final Paint mPaint;
    private int mShadowColor;
    private boolean mShadowEnabled;
    /**
     * Eleven gradient stops, one for each 0.1 step of x from 0 to 1; LinearGradient needs the
     * colors and positions arrays to have the same length.
     */
    private int[] mShadowColors = new int[11];
    private float[] mShadowPositions = new float[11];
    private int mLastWidth;

    public EdgeShadowView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        this.mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setSubpixelText(true);
        initShadow();
    }

    private void initShadow() {
        mShadowColor = 0xFF000000;
        mShadowEnabled = true;
        if (mShadowEnabled) {
            for (int i = 0; i < mShadowColors.length; i++) {
                float x = i * 0.1f;
                // Alpha follows a circular arc of radius 1.25: x = 0 gives d = 0 and x = 1 gives
                // 1.25 - sqrt(0.5625) = 0.5, so v runs from 0 to 128 and the edge is never more
                // than about half opaque.
                double d = 1.25D - Math.sqrt(1.5625f - x * x);
                int v = (int) (255D * d + 0.5D);
                if (v <= 0) {
                    v = 0;
                } else if (v >= 255) {
                    v = 255;
                }
                int color = (v << 24 & 0xFF000000) | 0x00FFFFFF;
                mShadowColors[i] = (color & mShadowColor);

                // Inverts the arc from the rounded v rather than reusing x, so each stop matches
                // the alpha actually stored: v = 0 gives d = 0 and position 0, while v = 128 gives
                // d ≈ 1.003, which is clamped to 1.
                d = 1.5625D - Math.pow(1.25F - v / 255F, 2.0D);
                float position;
                if (d <= 0.0D) {
                    position = 0.0F;
                } else if (d >= 1.0D) {
                    position = 1.0F;
                } else {
                    position = (float) Math.sqrt(d);
                }
                mShadowPositions[i] = position;
            }
        }
        // The backdrop is the shadow color with its alpha masked to 0x66, and it covers the full
        // view under the gradient strip.
        setBackground(new ColorDrawable(mShadowColor & 0x66FFFFFF));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShadowEnabled) {
            canvas.save();
            canvas.clipRect(getRight() - mDensity * 22.0F,
                    getTop(),
                    getRight(),
                    getBottom());
            canvas.drawPaint(mPaint);
            canvas.restore();
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // mLastWidth starts at 0, so the first layout with a nonzero width builds the shader, and
        // later layouts at the same width reuse it.
        if (this.getWidth() != mLastWidth) {
            mLastWidth = this.getWidth();
            Shader shader = new LinearGradient(mLastWidth - this.mDensity * 22.0F,
                    0.0F, mLastWidth,
                    0.0F, this.mShadowColors,
                    this.mShadowPositions, Shader.TileMode.CLAMP);
            this.mPaint.setShader(shader);
        }
    }
}
