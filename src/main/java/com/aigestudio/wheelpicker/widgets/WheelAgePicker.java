package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.IDebug;
import com.aigestudio.wheelpicker.IWheelPicker;
import com.aigestudio.wheelpicker.R;
import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的年龄滚轮选择控件
 */
public class WheelAgePicker extends LinearLayout implements
        WheelPicker.OnItemSelectedListener, IDebug, IWheelPicker,
        IWheeAgePicker {
    /* 滚轮选择控件 */
    private WheelPicker wheelPicker;

    /* 当前选择的数字 */
    private String mSelectedAge;

    /* 自定义滚轮移动监听 */
    private OnAgeSelectedListener mListener;

    /**
     * Wraps one WheelPicker holding ages MIN_VALUE to MAX_VALUE and reports picks through
     * OnAgeSelectedListener. Every constructor ends in init.
     */
    public WheelAgePicker(Context context) {
        this(context, null);
    }

    public WheelAgePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelAgePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // Inflates into this layout. The layout must contain a WheelPicker with id
        // wheel_picker_age, or the cast and the listener call fail.
        LayoutInflater.from(context).inflate(R.layout.view_wheel_age_picker, this);
        wheelPicker = (WheelPicker) findViewById(R.id.wheel_picker_age);
        // This object receives the inner wheel's item events, which is why
        // setOnItemSelectedListener is refused below.
        wheelPicker.setOnItemSelectedListener(this);
        // "000" is wider than any two-digit age, so every item fits.
        wheelPicker.setMaximumWidthText("000"); // 用最长的文本作为Item测量宽度

        // 设置数据源
        List<String> data = new ArrayList<>();
        // The entry at index i is MIN_VALUE + i: index 0 is "3" and index 12 is "15".
        for (int i = MIN_VALUE; i <= MAX_VALUE; i++) {
            data.add(String.valueOf(i));
        }
        wheelPicker.setData(data);

        // Starts at 8, which updateSelection maps to position 5.
        mSelectedAge = String.valueOf(SELECTED_VALUE);
        // 滚动到指定选项
        updateSelection();

        // LinearLayout skips onDraw by default; clearing this flag lets the divider lines be
        // drawn.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(193, 193, 193));
    }
    /**
     * There is no initializer, so the value set in init during construction is kept.
     */
    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画选中项上下两条分割线
        float y1 = getHeight() / 3.0f;
        int width = getWidth();
        // Lines sit at one third and two thirds of the height: a 300 px view gets lines at y 100
        // and 200.
        canvas.drawLine(0, y1, width, y1, paint);
        float y2 = y1 * 2.0f;
        canvas.drawLine(0, y2, width, y2, paint);
    }

    @Override
    public String getSelectedAge() {
        return mSelectedAge;
    }

    @Override
    public void setSelectedAge(String age) {
        this.mSelectedAge = age;

        // 滚动到指定选项
        updateSelection();
    }

    private void updateSelection() {
        // Age text maps to a list index by subtracting MIN_VALUE, so "8" gives 5. A null or
        // non-numeric value throws NumberFormatException. Ages outside 3 to 15 give indexes
        // outside 0 to 12.
        int position = Integer.parseInt(mSelectedAge) - MIN_VALUE;
        wheelPicker.setSelectedItemPosition(position);
    }

    @Override
    public String getCurrentAge() {
        // Returns the same field as getSelectedAge, so the two always match.
        return mSelectedAge;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Only the age wheel updates the stored value, but the listener is still called with
        // whatever is stored.
        if (picker.getId() == R.id.wheel_picker_age) {
            mSelectedAge = (String) data;
        }

        if (mListener != null) {
            mListener.onAgeSelected(this, mSelectedAge);
        }
    }

    /**
     * 穿透
     */
    @Override
    public void setDebug(boolean isDebug) {
        // The debug flag passes straight through to the inner wheel.
        this.wheelPicker.setDebug(isDebug);
    }

    @Override
    public int getVisibleItemCount() {
        return wheelPicker.getVisibleItemCount();
    }

    @Override
    public void setVisibleItemCount(int count) {
        wheelPicker.setVisibleItemCount(count);
    }

    @Override
    public boolean isCyclic() {
        return wheelPicker.isCyclic();
    }

    @Override
    public void setCyclic(boolean isCyclic) {
        wheelPicker.setCyclic(isCyclic);
    }

    @Override
    public void setOnItemSelectedListener(WheelPicker.OnItemSelectedListener listener) {
        // Position, data, width and alignment calls throw because this control sets its own data
        // and measurements. Callers use the age methods instead.
        throw new UnsupportedOperationException("You can not set OnItemSelectedListener for" +
                "WheelWeightPicker");
    }

    @Override
    public int getSelectedItemPosition() {
        throw new UnsupportedOperationException("You can not get position of selected item from" +
                "WheelWeightPicker");
    }

    @Override
    public void setSelectedItemPosition(int position) {
        throw new UnsupportedOperationException("You can not set position of selected item for" +
                "WheelWeightPicker");
    }

    @Override
    public int getCurrentItemPosition() {
        throw new UnsupportedOperationException("You can not get position of current item from" +
                "WheelWeightPicker");
    }

    @Override
    public List getData() {
        throw new UnsupportedOperationException("You can not get data source from WheelWeightPicker");
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You don't need to set data source for" +
                "WheelWeightPicker");
    }

    @Override
    public void setSameWidth(boolean hasSameSize) {
        throw new UnsupportedOperationException("You don't need to set same width for" +
                "WheelWeightPicker");
    }

    @Override
    public boolean hasSameWidth() {
        throw new UnsupportedOperationException("You don't need to set same width for" +
                "WheelWeightPicker");
    }

    @Override
    public void setOnWheelChangeListener(WheelPicker.OnWheelChangeListener listener) {
        throw new UnsupportedOperationException("WheelWeightPicker unsupport " +
                "setOnWheelChangeListener");
    }

    @Override
    public String getMaximumWidthText() {
        throw new UnsupportedOperationException("You can not get maximum width text from" +
                "WheelWeightPicker");
    }

    @Override
    public void setMaximumWidthText(String text) {
        throw new UnsupportedOperationException("You don't need to set maximum width text for" +
                "WheelWeightPicker");
    }

    @Override
    public int getMaximumWidthTextPosition() {
        throw new UnsupportedOperationException("You can not get maximum width text position" +
                "from WheelWeightPicker");
    }

    @Override
    public void setMaximumWidthTextPosition(int position) {
        throw new UnsupportedOperationException("You don't need to set maximum width text" +
                "position for WheelWeightPicker");
    }

    @Override
    public int getSelectedItemTextColor() {
        // The styling getters and setters from here on forward to the inner wheel unchanged.
        return wheelPicker.getSelectedItemTextColor();
    }

    @Override
    public void setSelectedItemTextColor(int color) {
        wheelPicker.setSelectedItemTextColor(color);
    }

    @Override
    public int getItemTextColor() {
        return wheelPicker.getItemTextColor();
    }

    @Override
    public void setItemTextColor(int color) {
        wheelPicker.setItemTextColor(color);
    }

    @Override
    public int getItemTextSize() {
        return wheelPicker.getItemTextSize();
    }

    @Override
    public void setItemTextSize(int size) {
        wheelPicker.setItemTextSize(size);
    }

    @Override
    public int getItemSpace() {
        return wheelPicker.getItemSpace();
    }

    @Override
    public void setItemSpace(int space) {
        wheelPicker.setItemSpace(space);
    }

    @Override
    public void setIndicator(boolean hasIndicator) {
        wheelPicker.setIndicator(hasIndicator);
    }

    @Override
    public boolean hasIndicator() {
        return wheelPicker.hasIndicator();
    }

    @Override
    public int getIndicatorSize() {
        return wheelPicker.getIndicatorSize();
    }

    @Override
    public void setIndicatorSize(int size) {
        wheelPicker.setIndicatorSize(size);
    }

    @Override
    public int getIndicatorColor() {
        return wheelPicker.getIndicatorColor();
    }

    @Override
    public void setIndicatorColor(int color) {
        wheelPicker.setIndicatorColor(color);
    }

    @Override
    public void setCurtain(boolean hasCurtain) {
        wheelPicker.setCurtain(hasCurtain);
    }

    @Override
    public boolean hasCurtain() {
        return wheelPicker.hasCurtain();
    }

    @Override
    public int getCurtainColor() {
        return wheelPicker.getCurtainColor();
    }

    @Override
    public void setCurtainColor(int color) {
        wheelPicker.setCurtainColor(color);
    }

    @Override
    public void setAtmospheric(boolean hasAtmospheric) {
        wheelPicker.setAtmospheric(hasAtmospheric);
    }

    @Override
    public boolean hasAtmospheric() {
        return wheelPicker.hasAtmospheric();
    }

    @Override
    public boolean isCurved() {
        return wheelPicker.isCurved();
    }

    @Override
    public void setCurved(boolean isCurved) {
        wheelPicker.setCurved(isCurved);
    }

    @Override
    public int getItemAlign() {
        throw new UnsupportedOperationException("You can not get item align from WheelWeightPicker");
    }

    @Override
    public void setItemAlign(int align) {
        throw new UnsupportedOperationException("You don't need to set item align for" +
                "WheelWeightPicker");
    }

    @Override
    public Typeface getTypeface() {
        return wheelPicker.getTypeface();
    }

    @Override
    public void setTypeface(Typeface tf) {
        wheelPicker.setTypeface(tf);
    }

    @Override
    public void setOnAgeSelectedListener(OnAgeSelectedListener listener) {
        // Null clears the listener; onItemSelected checks for null before calling it.
        this.mListener = listener;
    }

    /**
     * 自定义滚轮选择的联动接口
     */
    public interface OnAgeSelectedListener {
        /**
         * The age is the item text, for example "8", not a list index.
         */
        void onAgeSelected(WheelAgePicker picker, String age);
    }
}
