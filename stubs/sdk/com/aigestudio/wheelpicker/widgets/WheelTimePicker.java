// Stand-in for the AigeStudio WheelTimePicker (com.aigestudio.wheelpicker.widgets, not served by any registry):
// two WheelPickers side by side for hour (00-23) and minute (00-59).
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WheelTimePicker extends LinearLayout {

    private final WheelPicker hourPicker;
    private final WheelPicker minutePicker;

    public WheelTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourPicker = addWheel(context, 24);
        minutePicker = addWheel(context, 60);

        Calendar now = Calendar.getInstance();
        setSelectedHour(now.get(Calendar.HOUR_OF_DAY));
        setSelectedMinute(now.get(Calendar.MINUTE));
    }

    private WheelPicker addWheel(Context context, int count) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            data.add(String.format(Locale.US, "%02d", i));
        }
        WheelPicker picker = new WheelPicker(context);
        picker.setData(data);
        picker.setCyclic(true);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setSelectedHour(int hour) {
        hourPicker.setSelectedItemPosition(hour);
    }

    public void setSelectedMinute(int minute) {
        minutePicker.setSelectedItemPosition(minute);
    }

    /** 当前时间，形如 08:05 */
    public String getCurrentTime() {
        return hourPicker.getData().get(hourPicker.getCurrentItemPosition()) + ":"
                + minutePicker.getData().get(minutePicker.getCurrentItemPosition());
    }

    public void setVisibleItemCount(int count) {
        hourPicker.setVisibleItemCount(count);
        minutePicker.setVisibleItemCount(count);
    }

    public void setSelectedItemTextColor(int color) {
        hourPicker.setSelectedItemTextColor(color);
        minutePicker.setSelectedItemTextColor(color);
    }

    public void setItemTextColor(int color) {
        hourPicker.setItemTextColor(color);
        minutePicker.setItemTextColor(color);
    }

    public void setItemTextSize(int size) {
        hourPicker.setItemTextSize(size);
        minutePicker.setItemTextSize(size);
    }
}
