// Stand-in for the AigeStudio WheelPicker view (com.aigestudio.wheelpicker, not served by any registry):
// a vertical wheel of text items; dragging moves it, releasing snaps to the nearest item, which becomes the
// selected one and is reported to OnItemSelectedListener.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View implements IDebug {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List data = new ArrayList();
    private int visibleItemCount = 7;
    private boolean cyclic;
    private int selectedItemPosition;
    private int currentItemPosition;
    private boolean sameWidth;
    private String maximumWidthText;
    private int selectedItemTextColor = Color.BLACK;
    private int itemTextColor = Color.GRAY;
    private int itemTextSize;
    private int itemSpace;
    private boolean indicator;
    private int indicatorSize;
    private int indicatorColor = Color.LTGRAY;
    private boolean curtain;
    private int curtainColor = 0x88FFFFFF;
    private boolean atmospheric;
    private boolean curved;
    private boolean debug;

    private OnItemSelectedListener onItemSelectedListener;

    /** 拖动的距离（像素），正值表示向后面的项滚动 */
    private float scrollOffset;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemTextSize = (int) (18 * density);
        itemSpace = (int) (12 * density);
        indicatorSize = Math.max(1, (int) density);
        paint.setTextSize(itemTextSize);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);
    }

    private int itemHeight() {
        return itemTextSize + itemSpace;
    }

    private String textAt(int position) {
        return String.valueOf(data.get(position));
    }

    private int normalize(int position) {
        int size = data.size();
        if (cyclic) {
            return ((position % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, position));
    }

    private float measureMaximumWidth() {
        paint.setTextSize(itemTextSize);
        if (maximumWidthText != null) {
            return paint.measureText(maximumWidthText);
        }
        if (data.isEmpty()) {
            return 0;
        }
        if (sameWidth) {
            return paint.measureText(textAt(0));
        }
        float max = 0;
        for (int i = 0; i < data.size(); i++) {
            max = Math.max(max, paint.measureText(textAt(i)));
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(measureMaximumWidth()) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();

        if (curtain) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(curtainColor);
            canvas.drawRect(left, centerY - itemHeight / 2f, right, centerY + itemHeight / 2f, paint);
        }
        if (indicator) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(indicatorColor);
            paint.setStrokeWidth(indicatorSize);
            canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, paint);
            canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, paint);
        }
        if (data.isEmpty()) {
            return;
        }

        float position = selectedItemPosition + scrollOffset / itemHeight;
        int half = visibleItemCount / 2 + 1;
        for (int i = (int) Math.floor(position) - half; i <= (int) Math.ceil(position) + half; i++) {
            if (!cyclic && (i < 0 || i >= data.size())) {
                continue;
            }
            float distance = Math.abs(i - position);
            if (distance > half) {
                continue;
            }
            float textSize = itemTextSize;
            if (curved) {
                textSize *= (float) Math.cos(distance / (half + 1) * Math.PI / 2);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(textSize);
            paint.setColor(distance < 0.5f ? selectedItemTextColor : itemTextColor);
            if (atmospheric) {
                paint.setAlpha((int) (255 * (1 - distance / (half + 1))));
            }
            paint.setTextAlign(Paint.Align.CENTER);
            float x = (left + right) / 2f;
            float itemCenterY = centerY + (i - position) * itemHeight;
            float baseline = itemCenterY - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(textAt(normalize(i)), x, baseline, paint);
            if (debug) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(Color.RED);
                canvas.drawRect(left, itemCenterY - itemHeight / 2f, right, itemCenterY + itemHeight / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                if (!cyclic) {
                    float min = -selectedItemPosition * itemHeight();
                    float max = (data.size() - 1 - selectedItemPosition) * itemHeight();
                    scrollOffset = Math.max(min, Math.min(max, scrollOffset));
                }
                currentItemPosition = normalize(Math.round(selectedItemPosition + scrollOffset / itemHeight()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int position = normalize(Math.round(selectedItemPosition + scrollOffset / itemHeight()));
                scrollOffset = 0;
                selectedItemPosition = position;
                currentItemPosition = position;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, data.get(position), position);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void setDebug(boolean isDebug) {
        debug = isDebug;
        invalidate();
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(data.size() - 1, position));
        scrollOffset = 0;
        selectedItemPosition = position;
        currentItemPosition = position;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        scrollOffset = 0;
        if (selectedItemPosition >= this.data.size()) {
            selectedItemPosition = Math.max(0, this.data.size() - 1);
        }
        currentItemPosition = selectedItemPosition;
        requestLayout();
        invalidate();
    }

    public void setSameWidth(boolean hasSameSize) {
        sameWidth = hasSameSize;
        requestLayout();
    }

    public void setMaximumWidthText(String text) {
        maximumWidthText = text;
        requestLayout();
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public int getItemTextSize() {
        return itemTextSize;
    }

    public void setItemTextSize(int size) {
        itemTextSize = size;
        requestLayout();
        invalidate();
    }

    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
        invalidate();
    }

    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    public boolean hasIndicator() {
        return indicator;
    }

    public int getIndicatorSize() {
        return indicatorSize;
    }

    public void setIndicatorSize(int size) {
        indicatorSize = size;
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setCurtain(boolean hasCurtain) {
        curtain = hasCurtain;
        invalidate();
    }

    public boolean hasCurtain() {
        return curtain;
    }

    public int getCurtainColor() {
        return curtainColor;
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    public void setAtmospheric(boolean hasAtmospheric) {
        atmospheric = hasAtmospheric;
        invalidate();
    }

    public boolean hasAtmospheric() {
        return atmospheric;
    }

    public boolean isCurved() {
        return curved;
    }

    public void setCurved(boolean isCurved) {
        curved = isCurved;
        invalidate();
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTypeface(Typeface tf) {
        paint.setTypeface(tf);
        requestLayout();
        invalidate();
    }
}
