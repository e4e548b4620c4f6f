// Stand-in for the AigeStudio WheelPicker view (com.aigestudio.wheelpicker, not served by any registry):
// a vertical wheel of text items; dragging moves it, releasing snaps to the nearest item, which becomes the
// selected one and is reported to OnItemSelectedListener / OnWheelChangeListener.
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

public class WheelPicker extends View implements IDebug, IWheelPicker {

    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List data = new ArrayList();
    private int visibleItemCount = 7;
    private boolean cyclic;
    private int selectedItemPosition;
    private int currentItemPosition;
    private boolean sameWidth;
    private String maximumWidthText;
    private int maximumWidthTextPosition = -1;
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
    private int itemAlign = ALIGN_CENTER;
    private boolean debug;

    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelChangeListener onWheelChangeListener;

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
        if (maximumWidthTextPosition >= 0 && maximumWidthTextPosition < data.size()) {
            return paint.measureText(textAt(maximumWidthTextPosition));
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
            float x;
            if (itemAlign == ALIGN_LEFT) {
                paint.setTextAlign(Paint.Align.LEFT);
                x = left;
            } else if (itemAlign == ALIGN_RIGHT) {
                paint.setTextAlign(Paint.Align.RIGHT);
                x = right;
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
                x = (left + right) / 2f;
            }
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
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrolled((int) scrollOffset);
                }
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
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelSelected(position);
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

    @Override
    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    @Override
    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    @Override
    public boolean isCyclic() {
        return cyclic;
    }

    @Override
    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    @Override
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

    @Override
    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    @Override
    public List getData() {
        return data;
    }

    @Override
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

    @Override
    public void setSameWidth(boolean hasSameSize) {
        sameWidth = hasSameSize;
        requestLayout();
    }

    @Override
    public boolean hasSameWidth() {
        return sameWidth;
    }

    @Override
    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    @Override
    public String getMaximumWidthText() {
        return maximumWidthText;
    }

    @Override
    public void setMaximumWidthText(String text) {
        maximumWidthText = text;
        requestLayout();
    }

    @Override
    public int getMaximumWidthTextPosition() {
        return maximumWidthTextPosition;
    }

    @Override
    public void setMaximumWidthTextPosition(int position) {
        maximumWidthTextPosition = position;
        requestLayout();
    }

    @Override
    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    @Override
    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    @Override
    public int getItemTextColor() {
        return itemTextColor;
    }

    @Override
    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    @Override
    public int getItemTextSize() {
        return itemTextSize;
    }

    @Override
    public void setItemTextSize(int size) {
        itemTextSize = size;
        requestLayout();
        invalidate();
    }

    @Override
    public int getItemSpace() {
        return itemSpace;
    }

    @Override
    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
        invalidate();
    }

    @Override
    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    @Override
    public boolean hasIndicator() {
        return indicator;
    }

    @Override
    public int getIndicatorSize() {
        return indicatorSize;
    }

    @Override
    public void setIndicatorSize(int size) {
        indicatorSize = size;
        invalidate();
    }

    @Override
    public int getIndicatorColor() {
        return indicatorColor;
    }

    @Override
    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    @Override
    public void setCurtain(boolean hasCurtain) {
        curtain = hasCurtain;
        invalidate();
    }

    @Override
    public boolean hasCurtain() {
        return curtain;
    }

    @Override
    public int getCurtainColor() {
        return curtainColor;
    }

    @Override
    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    @Override
    public void setAtmospheric(boolean hasAtmospheric) {
        atmospheric = hasAtmospheric;
        invalidate();
    }

    @Override
    public boolean hasAtmospheric() {
        return atmospheric;
    }

    @Override
    public boolean isCurved() {
        return curved;
    }

    @Override
    public void setCurved(boolean isCurved) {
        curved = isCurved;
        invalidate();
    }

    @Override
    public int getItemAlign() {
        return itemAlign;
    }

    @Override
    public void setItemAlign(int align) {
        itemAlign = align;
        invalidate();
    }

    @Override
    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    @Override
    public void setTypeface(Typeface tf) {
        paint.setTypeface(tf);
        requestLayout();
        invalidate();
    }
}
