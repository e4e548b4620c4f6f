package com.obdevex.kids.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdevex.kids.network.response.QueryGameBSResult;

import java.util.List;

/**
 * 步数比赛的排行：每个参赛的孩子一行“第 N 名 名字 步数”，自己的孩子加粗
 */
public class ContestView extends LinearLayout {

    public ContestView(Context context) {
        this(context, null);
    }

    public ContestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<QueryGameBSResult.GameInfo> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (QueryGameBSResult.GameInfo info : list) {
            TextView row = new TextView(getContext());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(Color.DKGRAY);
            row.setText("第" + info.order + "名  " + (info.name == null ? "" : info.name) + "  " + info.countstep + "步");
            if (info.ifoneself == 1) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
            }
            addView(row);
        }
    }
}
