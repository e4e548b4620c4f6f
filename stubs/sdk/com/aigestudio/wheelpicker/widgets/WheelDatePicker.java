// Stand-in for the AigeStudio WheelDatePicker (com.aigestudio.wheelpicker.widgets, not served by any registry):
// three WheelPickers side by side for year, month and day; the day wheel follows the month's length.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {

    private static final int YEAR_START = 1900;
    private static final int YEAR_END = 2100;

    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addWheel(context, range(YEAR_START, YEAR_END));
        monthPicker = addWheel(context, range(1, 12));
        dayPicker = addWheel(context, range(1, 31));

        Calendar today = Calendar.getInstance();
        setSelectedYear(today.get(Calendar.YEAR));
        setSelectedMonth(today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    private WheelPicker addWheel(Context context, List<Integer> data) {
        WheelPicker picker = new WheelPicker(context);
        picker.setData(data);
        picker.setOnItemSelectedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private int currentYear() {
        return YEAR_START + yearPicker.getCurrentItemPosition();
    }

    private int currentMonth() {
        return 1 + monthPicker.getCurrentItemPosition();
    }

    private int currentDay() {
        return 1 + dayPicker.getCurrentItemPosition();
    }

    /** 日期滚轮的天数随年月变化 */
    private void updateDays() {
        int days = new GregorianCalendar(currentYear(), currentMonth() - 1, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        if (dayPicker.getData().size() != days) {
            int day = Math.min(currentDay(), days);
            dayPicker.setData(range(1, days));
            dayPicker.setSelectedItemPosition(day - 1);
        }
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker != dayPicker) {
            updateDays();
        }
    }

    public void setSelectedYear(int year) {
        yearPicker.setSelectedItemPosition(year - YEAR_START);
        updateDays();
    }

    public void setSelectedMonth(int month) {
        monthPicker.setSelectedItemPosition(month - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        dayPicker.setSelectedItemPosition(day - 1);
    }

    /** 当前日期，形如 2020-03-08 */
    public String getCurrentDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", currentYear(), currentMonth(), currentDay());
    }

    public void setVisibleItemCount(int count) {
        yearPicker.setVisibleItemCount(count);
        monthPicker.setVisibleItemCount(count);
        dayPicker.setVisibleItemCount(count);
    }

    public void setSelectedItemTextColor(int color) {
        yearPicker.setSelectedItemTextColor(color);
        monthPicker.setSelectedItemTextColor(color);
        dayPicker.setSelectedItemTextColor(color);
    }

    public void setItemTextColor(int color) {
        yearPicker.setItemTextColor(color);
        monthPicker.setItemTextColor(color);
        dayPicker.setItemTextColor(color);
    }

    public void setItemTextSize(int size) {
        yearPicker.setItemTextSize(size);
        monthPicker.setItemTextSize(size);
        dayPicker.setItemTextSize(size);
    }
}
