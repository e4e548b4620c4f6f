package com.obdevex.kids.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.utils.DensityUtil;

/**
 * 从底部弹出的按钮列表，每个按钮带图标和文字
 */
public class ListPopupWindow extends PopupWindow {

    private ListPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.pop_insert_from_bottom);
    }

    public static class Builder {
        private final Context context;
        private final LinearLayout content;

        public Builder(Context context) {
            this.context = context;
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundResource(R.color.white);
        }

        public Builder addButton(int textId, int iconId, View.OnClickListener listener) {
            TextView button = new TextView(context);
            int padding = DensityUtil.dip2px(context, 16);
            button.setPadding(padding, padding, padding, padding);
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setCompoundDrawablePadding(padding);
            button.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
            button.setText(textId);
            button.setTextColor(context.getResources().getColor(R.color.text));
            button.setOnClickListener(listener);
            content.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return this;
        }

        public ListPopupWindow build() {
            return new ListPopupWindow(content);
        }
    }
}
