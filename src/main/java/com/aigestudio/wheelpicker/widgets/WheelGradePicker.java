/*
 * Wraps a single inner wheel in a composite layout that offers eleven fixed grade labels and keeps
 * the selection as a 1-based position string. The constructor fills the label list first, then
 * inflates the layout, loads the labels into the wheel and applies the default selection. Wheel
 * callbacks turn the chosen index back into that position string and pass it to an optional grade
 * listener. onDraw adds two divider lines over the children, and most styling calls are forwarded
 * to the inner wheel, while data, position and alignment calls throw
 * UnsupportedOperationException.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.IDebug;
import com.aigestudio.wheelpicker.IWheelPicker;
import com.aigestudio.wheelpicker.R;
import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelGradePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener, IDebug, IWheelPicker, IWheeGradePicker {


    /**
     * Inner wheel found in the inflated layout; every forwarding method depends on it, so it must
     * not be used before init has run.
     */
    private WheelPicker wheelPicker;

    /**
     * Shared paint for the two divider lines in onDraw, set to a 1px light grey stroke in init.
     */
    private Paint paint;

    /**
     * Labels in display order; index i holds position i + 1, so position2Value and value2Position
     * move between 1-based positions and this 0-based list.
     */
    private ArrayList<String> mGradeList;
    /**
     * Selected grade as the decimal text of a 1-based position (for example "3" for the third
     * label), not the label itself, because updateSelection parses it with Integer.parseInt.
     */
    private String mSelectedGrade;

    public WheelGradePicker(Context context) {
        this(context, null);
    }

    public WheelGradePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelGradePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before init, since init calls position2Value, which reads mGradeList.
        initGradeList();
        init(context);
    }

    /**
     * Builds the eleven labels in order; position 1 is the first entry and position 11 the last.
     */
    private void initGradeList() {
        mGradeList = new ArrayList<>();
        mGradeList.add("\u5e7c\u513f\u56ed");
        mGradeList.add("\u5b66\u524d\u73ed");
        mGradeList.add("\u4e00\u5e74\u7ea7");
        mGradeList.add("\u4e8c\u5e74\u7ea7");
        mGradeList.add("\u4e09\u5e74\u7ea7");
        mGradeList.add("\u56db\u5e74\u7ea7");
        mGradeList.add("\u4e94\u5e74\u7ea7");
        mGradeList.add("\u516d\u5e74\u7ea7");
        mGradeList.add("\u4e03\u5e74\u7ea7");
        mGradeList.add("\u516b\u5e74\u7ea7");
        mGradeList.add("\u4e5d\u5e74\u7ea7");
    }

    private void init(Context context) {
        // Inflates into this view itself, so the wheel and the description view become children of
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.view_wheel_grade_picker, this);
        wheelPicker = (WheelPicker) findViewById(R.id.wheel_picker_age);
        View desc = findViewById(R.id.wheel_pick_dsc);
        // The description view from the shared layout is hidden, leaving only the wheel visible.
        desc.setVisibility(GONE);
        // Registers this view as the wheel's listener; the public setOnItemSelectedListener throws
        // so that this link cannot be replaced.
        wheelPicker.setOnItemSelectedListener(this);
        wheelPicker.setMaximumWidthText("000");
        List<String> grades = new ArrayList<>();

        // Builds the wheel data from the label list for positions MIN_VALUE to MAX_VALUE
        // inclusive; any bound outside 1..11 makes position2Value throw IndexOutOfBoundsException.
        for (int i = MIN_VALUE; i <= MAX_VALUE; i++) {
            grades.add(position2Value(i));
        }
        wheelPicker.setData(grades);
        // The default selection is stored as a number string so that updateSelection can parse it
        // and move the wheel.
        mSelectedGrade = String.valueOf(SELECTED_VALUE);
        updateSelection();

        //将重绘函数执行这个在这个地方执行
        setWillNotDraw(false);
        //初始化paint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(193, 193, 193));

    }

    /**
     * position  1 .... 11
     *
     * @param position
     * @return
     */
    public String position2Value(int position) {
        // Converts a 1-based position to a list index; for example position 1 reads index 0 and
        // position 11 reads index 10, and anything outside 1..11 throws IndexOutOfBoundsException.
        return mGradeList.get(position - 1);
    }

    public int value2Position(String grade) {
        // indexOf returns -1 for an unknown label, so this returns 0 in that case rather than a
        // valid position.
        return mGradeList.indexOf(grade) + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        //draw top line的位置
        canvas.drawLine(0, height / 3f, width, height / 3f, paint);
        //draw bottom line
        canvas.drawLine(0, height / 3f * 2, width, height / 3f * 2, paint);
    }


    @Override
    public String getSelectedGrade() {
        return mSelectedGrade;
    }

    //grade从1到11
    @Override
    public void setSelectedGrade(String grade) {
        mSelectedGrade = grade;
        updateSelection();
    }

    /**
     * Maps the stored 1-based position to the wheel's 0-based index, so "1" selects item 0 and
     * "11" selects item 10.
     */
    private void updateSelection() {
        int grade = Integer.parseInt(mSelectedGrade);
        int selectedPos = grade - 1;
        wheelPicker.setSelectedItemPosition(selectedPos);
    }

    @Override
    public String getCurrentGrade() {
        return mSelectedGrade;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker.getId() == R.id.wheel_picker_age) {
            mSelectedGrade = String.valueOf(position + 1);
        }

        // The grade listener is called on every wheel callback, even when the id check fails, and
        // then receives the previously stored value.
        if (mListener != null) {
            mListener.onGradeSelected(this, mSelectedGrade);
        }
    }


    @Override
    public void setDebug(boolean isDebug) {
        wheelPicker.setDebug(isDebug);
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
        throw new UnsupportedOperationException("You can not get data source from " +
                "WheelWeightPicker");
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You don't need to set data source for" +
                "WheelWeightPicker");
    }

    @Override
    public void setSameWidth(boolean hasSameSize) {
        wheelPicker.setSameWidth(hasSameSize);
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
        throw new UnsupportedOperationException("You can not get item align from " +
                "WheelWeightPicker");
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

    /**
     * Callback for grade changes; grade is the 1-based position string, not the label text.
     */
    public interface OnGradeSelectedListener {

        void onGradeSelected(WheelGradePicker picker, String grade);
    }

    /**
     * Optional listener, null until set; onItemSelected checks for null before calling it.
     */
    private OnGradeSelectedListener mListener;

    @Override
    public void setOnGradeSelectedListener(OnGradeSelectedListener listener) {
        mListener = listener;
    }
}
