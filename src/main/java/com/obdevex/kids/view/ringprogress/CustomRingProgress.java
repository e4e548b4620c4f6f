package com.obdevex.kids.view.ringprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 同心的环形进度：每个环从顶部顺时针画到它的进度，底下是灰色的整环；setData 时在给定的毫秒数里画出来
 */
public class CustomRingProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;
    private List<Ring> rings = new ArrayList<>();
    private float fraction = 1f;

    public CustomRingProgress(Context context) {
        this(context, null);
    }

    public CustomRingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setData(List<Ring> rings, int duration) {
        this.rings = rings;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < rings.size(); i++) {
            Ring ring = rings.get(i);
            float inset = stroke / 2 + i * stroke * 1.5f;
            rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            paint.setShader(null);
            paint.setColor(Color.LTGRAY);
            canvas.drawArc(rect, 0, 360, false, paint);
            SweepGradient gradient = new SweepGradient(rect.centerX(), rect.centerY(), ring.startColor, ring.endColor);
            matrix.setRotate(-90, rect.centerX(), rect.centerY());
            gradient.setLocalMatrix(matrix);
            paint.setShader(gradient);
            canvas.drawArc(rect, -90, ring.progress * 3.6f * fraction, false, paint);
        }
    }
}
