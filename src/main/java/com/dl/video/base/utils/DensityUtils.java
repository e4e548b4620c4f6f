package com.dl.video.base.utils;

import android.util.TypedValue;

import com.dl.video.base.BaseSdk;

public final class DensityUtils {

    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                BaseSdk.getContext().getResources().getDisplayMetrics());
    }

    /** 默认字号 14sp，单位像素 */
    public static int defaultTextSize() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                BaseSdk.getContext().getResources().getDisplayMetrics());
    }
}
