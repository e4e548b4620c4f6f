/*
 * Builds a full-width dialog anchored to the bottom of the screen from the dialog_buttom_base
 * layout, with a content area and two buttons taken from that layout. The private constructor
 * configures the window, so instances come only from Builder.build. build then applies the stored
 * title, padding, content view and button settings in initDialog. A button given no listener
 * dismisses the dialog via CloseDialogWhenClick.
 */
package com.obdevex.kids.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.Logger;

public class CustomBottomDialog extends Dialog {
    protected TextView title_tv;
    protected TextView negative_btn;
    protected TextView positive_btn;
    protected RelativeLayout content_view;

    private CustomBottomDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // requestFeature must run before setContentView below, because the framework throws if a
        // window feature is requested after content is added.
        final Window win=getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_buttom_base, null);
        title_tv = (TextView) view.findViewById(R.id.title);
        negative_btn = (TextView) view.findViewById(R.id.negative_btn);
        positive_btn = (TextView) view.findViewById(R.id.positive_btn);
        content_view = (RelativeLayout) view.findViewById(R.id.content_view);
        // The title starts hidden, and a title set through the Builder changes only its text, not
        // this visibility.
        title_tv.setVisibility(View.GONE);
        setContentView(view);

        // Clearing the decor padding together with a MATCH_PARENT width lets the dialog span the
        // full screen width. Gravity BOTTOM pins it to the bottom edge, and the style supplies the
        // enter and exit animation.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        win.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void updateTitle(String title) {
        title_tv.setText(title);
    }

    /**
     * Default click action for a button set without a listener.
     */
    private static class CloseDialogWhenClick implements View.OnClickListener {
        private Dialog dialog;

        public CloseDialogWhenClick(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private Context context;
        private String title;
        private String positive;
        private String negative;
        private View customView;
        private View.OnClickListener onPositiveListener;
        private View.OnClickListener onNegativeListener;
        /**
         * Defaults to true, so padding has an effect only after setNoPadding(false).
         */
        private boolean noPadding = true;
        private int padding;
        /**
         * Read by setText(String) at call time, so setContentGravity must come before setText to
         * affect the text.
         */
        private int gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            return this.setTitle(context.getString(titleId));
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(int resId, @Nullable View.OnClickListener listener) {
            this.positive = context.getString(resId);
            this.onPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, @Nullable View.OnClickListener listener) {
            this.negative = context.getString(resId);
            this.onNegativeListener = listener;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setNoPadding(boolean noPadding) {
            this.noPadding = noPadding;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setText(int text) {
            return setText(context.getString(text));
        }

        public Builder setText(String text) {
            TextView textView = new TextView(context);
            textView.setTextSize(16);
            textView.setTextColor(ContextCompat.getColor(context, R.color.darkGray));
            textView.setText(text);
            textView.setGravity(this.gravity);
            this.customView = textView;
            return this;
        }

        /**
         * Spanned text ignores the gravity field and keeps the TextView default.
         */
        public Builder setText(Spanned spanned) {
            TextView textView = new TextView(context);
            textView.setTextSize(16);
            textView.setTextColor(ContextCompat.getColor(context, R.color.darkGray));
            textView.setText(spanned);
            this.customView = textView;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CustomBottomDialog build() {
            CustomBottomDialog customDialog = new CustomBottomDialog(context);
            initDialog(customDialog);
            return customDialog;
        }

        private void initDialog(CustomBottomDialog customDialog) {
            if (title != null) {
                customDialog.title_tv.setText(this.title);
            }

            Logger.i("noPadding=" + noPadding);
            // With noPadding false and padding above zero, the value goes through
            // DensityUtil.dip2px and the bottom gets twice the result. For example, a result of 24
            // px gives 24 on the left, top and right and 48 at the bottom. A padding of 0 leaves
            // the layout's padding.
            if (noPadding) {
                customDialog.content_view.setPadding(0, 0, 0, 0);
            } else if (padding > 0) {
                int p = DensityUtil.dip2px(context, padding);
                customDialog.content_view.setPadding(p, p, p, p * 2);
            }

            if (customView != null) {
                // Added without layout params of its own, so the view gets the container's default
                // params.
                customDialog.content_view.addView(customView);
            }

            // With no button labels, the content gets the rounded-bottom background; otherwise it
            // turns plain white.
            if (positive == null && negative == null) {
                customDialog.content_view.setBackgroundResource(R.drawable.white_bottom_corner_10);
            } else {
                customDialog.content_view.setBackgroundColor(Color.WHITE);

                // Only the text and listener are set. The button views stay at their layout
                // visibility, so a button that was never set keeps what the layout shows.
                if (negative != null) {
                    customDialog.negative_btn.setText(negative);
                    View.OnClickListener negativeListener = onNegativeListener;
                    if (negativeListener == null) {
                        negativeListener = new CloseDialogWhenClick(customDialog);
                    }
                    customDialog.negative_btn.setOnClickListener(negativeListener);
                }

                if (positive != null) {
                    customDialog.positive_btn.setText(positive);
                    View.OnClickListener positiveListener = onPositiveListener;
                    if (positiveListener == null) {
                        positiveListener = new CloseDialogWhenClick(customDialog);
                    }
                    customDialog.positive_btn.setOnClickListener(positiveListener);
                }
            }

        }
    }
}
