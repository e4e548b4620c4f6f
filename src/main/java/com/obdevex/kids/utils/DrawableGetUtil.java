package com.obdevex.kids.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 渐变背景：colors 是起止颜色，radii 是圆角（null 不圆角）
 */
public class DrawableGetUtil {

    /**
     * 从左到右的渐变
     */
    public static GradientDrawable getNeedDrawable(float[] radii, int[] colors) {
        return gradient(GradientDrawable.Orientation.LEFT_RIGHT, radii, colors);
    }

    /**
     * 从上到下的渐变
     */
    public static GradientDrawable getNeedVerticalDrawable(float[] radii, int[] colors) {
        return gradient(GradientDrawable.Orientation.TOP_BOTTOM, radii, colors);
    }

    public static void setBackground(Drawable drawable, View view) {
        view.setBackground(drawable);
    }

    private static GradientDrawable gradient(GradientDrawable.Orientation orientation, float[] radii, int[] colors) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        if (radii != null) {
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }
}
