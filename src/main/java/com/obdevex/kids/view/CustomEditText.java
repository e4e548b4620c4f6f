package com.obdevex.kids.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 电话本表单里的输入框
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
