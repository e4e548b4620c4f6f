package com.obdevex.kids.view;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 手表位置信息窗里的电量显示
 */
public class InfoWindow {

    /**
     * 电量格数满格为 5
     */
    private static final int FULL_BAR = 5;

    /**
     * @param battery    电量百分比
     * @param batteryBar 电量格数（0-5）
     */
    public static void setBattery(ImageView batteryIv, TextView batteryTv, int battery, int batteryBar) {
        int bar = Math.max(0, Math.min(FULL_BAR, batteryBar));
        // 一格及以下显示红色
        int color = bar <= 1 ? Color.RED : Color.rgb(0x00, 0xa6, 0x33);
        ClipDrawable level = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        level.setLevel(10000 * bar / FULL_BAR);
        batteryIv.setImageDrawable(level);
        batteryTv.setText(battery + "%");
    }
}
