package com.obdevex.kids.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdevex.kids.R;

/**
 * 列表项左滑露出删除按钮（R.id.swipe_delete_button）
 */
public class SwipeInit {

    public static View swipeDeleteSupport(View item, boolean enable) {
        if (!enable) {
            return item;
        }
        int width = item.getResources().getDisplayMetrics().widthPixels;
        LinearLayout row = new LinearLayout(item.getContext());
        row.addView(item, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView delete = new TextView(item.getContext());
        delete.setId(R.id.swipe_delete_button);
        delete.setText(R.string.delete);
        delete.setTextColor(item.getResources().getColor(R.color.white));
        delete.setBackgroundResource(R.color.delete_bg);
        delete.setGravity(android.view.Gravity.CENTER);
        delete.setPadding(48, 0, 48, 0);
        row.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        HorizontalScrollView swipe = new HorizontalScrollView(item.getContext());
        swipe.setHorizontalScrollBarEnabled(false);
        swipe.addView(row);
        swipe.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return swipe;
    }
}
