package com.obdevex.kids.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdevex.kids.utils.DensityUtil;

/**
 * 页面标题栏：左按钮、标题、右侧两个图标按钮和一个文字按钮
 */
public class Title extends LinearLayout {

    private final ImageView leftButton;
    private final TextView titleView;
    private final ImageView rightButton2;
    private final ImageView rightButton;
    private final TextView rightText;

    public Title(Context context) {
        this(context, null);
    }

    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtil.dip2px(context, 48);
        int padding = DensityUtil.dip2px(context, 12);
        leftButton = button(context, padding);
        addView(leftButton, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine();
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightButton2 = button(context, padding);
        addView(rightButton2, new LayoutParams(size, size));
        rightButton = button(context, padding);
        addView(rightButton, new LayoutParams(size, size));
        rightText = new TextView(context);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setVisibility(GONE);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    private static ImageView button(Context context, int padding) {
        ImageView button = new ImageView(context);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /**
     * 清掉标题和所有按钮，在切换页面时重设
     */
    public void reset() {
        titleView.setText(null);
        leftButton.setVisibility(INVISIBLE);
        leftButton.setOnClickListener(null);
        rightButton.setVisibility(INVISIBLE);
        rightButton.setOnClickListener(null);
        rightButton2.setVisibility(GONE);
        rightButton2.setOnClickListener(null);
        rightText.setVisibility(GONE);
        rightText.setOnClickListener(null);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setLeftButton(int resId, View.OnClickListener listener) {
        show(leftButton, resId, listener);
    }

    public void setRightButton(int resId, View.OnClickListener listener) {
        show(rightButton, resId, listener);
    }

    public void setRightButton2(int resId, View.OnClickListener listener) {
        show(rightButton2, resId, listener);
    }

    public void setRightButtonVisiable(boolean visiable) {
        rightButton.setVisibility(visiable ? VISIBLE : INVISIBLE);
    }

    public void setRightText(int resId, View.OnClickListener listener) {
        rightText.setText(resId);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
        rightButton.setVisibility(GONE);
    }

    private static void show(ImageView button, int resId, View.OnClickListener listener) {
        button.setImageResource(resId);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }
}
