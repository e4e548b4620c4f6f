/*
 * A centred label view: it reads background colour, text colour, text and text size from its XML
 * attributes, falls back to built-in defaults, and shows them in one child TextView.
 */
package com.dl.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.core.R;
import com.cc.core.StringDecoder;
import com.dl.video.base.utils.DensityUtils;

public class TipView extends LinearLayout {

    private Context context;

    private int backgroundColor;
    private int textSize;
    private int textColor;
    private int defaultWidth = 200;
    private String text;
    private TextView textView;

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // attrs is null when the view is built in code, and obtainStyledAttributes then yields
        // only the defaults; the array is recycled once the values sit in fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TipView);
        backgroundColor = typedArray.getColor(R.styleable.TipView_tipBackgroundColor, Color.parseColor(StringDecoder.decode("")));
        textColor = typedArray.getColor(R.styleable.TipView_tipTextColor, Color.parseColor(StringDecoder.decode("")));
        text = typedArray.getString(R.styleable.TipView_tipText);
        textSize = typedArray.getDimensionPixelSize(R.styleable.TipView_tipTextSize, DensityUtils.defaultTextSize());
        typedArray.recycle();

        setGravity(Gravity.CENTER);
        setBackgroundColor(backgroundColor);

        textView = new TextView(this.context);
        textView.setGravity(Gravity.CENTER);
        // The size goes on the Paint, which takes raw pixels, matching getDimensionPixelSize;
        // TextView.setTextSize would read the number as sp.
        textView.getPaint().setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setText(text);
        addView(textView);
    }

    public void setText(String text) {
        // Changes only the label text; the background and colours stay as read from the
        // attributes.
        if (textView != null) {
            textView.setText(text);
        }
    }
}
