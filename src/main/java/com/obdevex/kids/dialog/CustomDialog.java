/*
 * Builds a centred dialog from the dialog_base layout, with an optional title, a content view,
 * negative and positive buttons and a top-right image. The constructor inflates the layout, keeps
 * its parts in protected fields and sizes the window. Builder only stores settings until build,
 * whose initDialog writes them into those fields. Buttons are created in code and share one
 * weighted layout, and a button given no listener dismisses the dialog through
 * CloseDialogWhenClick.
 */
package com.obdevex.kids.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.utils.DensityUtil;

public class CustomDialog extends Dialog {
    protected TextView title_tv;
    protected LinearLayout button_view;
    protected FrameLayout content_view;
    protected ImageView top_right_iv;
    protected RelativeLayout title_container;

    /**
     * init runs here, so every view field is set before initDialog reads it.
     */
    protected CustomDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflated with a null parent; setContentView below attaches it to the window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
        title_tv = (TextView) view.findViewById(R.id.title);
        content_view = (FrameLayout) view.findViewById(R.id.content_view);
        button_view = (LinearLayout) view.findViewById(R.id.button_view);
        top_right_iv = (ImageView) view.findViewById(R.id.top_right_iv);
        title_container = (RelativeLayout) view.findViewById(R.id.title_container);
        setContentView(view);

        // Width is the display width less the margin on both sides; for example, a 720 px display
        // with a 32 px margin gives 656 px.
        WindowManager wm = getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.dialogHorizontalMargin);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = size.x - margin * 2;
        dialogWindow.setAttributes(lp);
        // A transparent window background lets the layout's own rounded backgrounds show.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void updateTitle(String title) {
        title_tv.setText(title);
    }
    /**
     * Hides the whole title row, including any top-right image inside it, at any point once the
     * dialog exists.
     */
    public void hindTitleContainer(){
        title_container.setVisibility(View.GONE);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String positive;
        private String negative;
        private View customView;
        private Drawable topRightDrawable;
        private View.OnClickListener onClickTopRightButton;
        private View.OnClickListener onPositiveListener;
        private View.OnClickListener onNegativeListener;
        private boolean noPadding;
        private int padding;
        /**
         * Used by setText(String) when that method is called, so setContentGravity must come
         * first. Centred text is the default.
         */
        private int gravity = Gravity.CENTER;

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

        public Builder setTopRightButton(int drawableResId, View.OnClickListener listener) {
            this.topRightDrawable = ContextCompat.getDrawable(context, drawableResId);
            this.onClickTopRightButton = listener;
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

        /**
         * Resolves the string id, then takes the plain-text path below.
         */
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

        public Builder setContentGravity(int gravity) {
            this.gravity = gravity;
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

        /**
         * Each call creates a new dialog. A second build with the same custom view throws
         * IllegalStateException, because that view already has a parent.
         */
        public CustomDialog build() {
            CustomDialog customDialog = new CustomDialog(context);
            initDialog(customDialog);
            return customDialog;
        }

        private void initDialog(CustomDialog customDialog) {
            if (title != null) {
                customDialog.title_tv.setText(this.title);
            }

            // noPadding wins over padding. Otherwise a padding above zero goes through
            // DensityUtil.dip2px and the bottom gets double; for example, a result of 30 px gives
            // 30, 30, 30 and 60. A padding of 0 leaves the layout's padding.
            if (noPadding) {
                customDialog.content_view.setPadding(0, 0, 0, 0);
            } else if (padding > 0) {
                int p = DensityUtil.dip2px(context, padding);
                customDialog.content_view.setPadding(p, p, p, p * 2);
            }

            if (customView != null) {
                // A view with no layout params is wrapped to its content and centred; existing
                // params are kept as given.
                if (customView.getLayoutParams() == null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    customDialog.content_view.addView(customView, layoutParams);
                } else {
                    customDialog.content_view.addView(customView);
                }
            }

            // With neither label set, the content gets the rounded-bottom background, and
            // button_view keeps its layout visibility with no children added. Otherwise the
            // content is white and the rounded corners go to the button row.
            if (positive == null && negative == null) {
                customDialog.content_view.setBackgroundResource(R.drawable.white_bottom_corner_10);
            } else {
                customDialog.content_view.setBackgroundColor(Color.WHITE);
                customDialog.button_view.setBackgroundResource(R.drawable.white_bottom_corner_10);

                // One shared params object with width 0 and weight 1 gives each button an equal
                // share, so two buttons take half the row each.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;

                // The negative button is added first, so it comes before the positive one in the
                // row.
                if (negative != null) {
                    TextView textView = new TextView(context);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(18);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    textView.setText(negative);
                    View.OnClickListener negativeListener = onNegativeListener;
                    // With no listener given, the button only dismisses the dialog.
                    if (negativeListener == null) {
                        negativeListener = new CloseDialogWhenClick(customDialog);
                    }
                    textView.setOnClickListener(negativeListener);
                    customDialog.button_view.addView(textView, layoutParams);
                }

                if (positive != null) {
                    TextView textView = new TextView(context);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(18);
                    // The positive text uses colorPrimary, while the negative text uses gray.
                    textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    textView.setText(positive);
                    View.OnClickListener positiveListener = onPositiveListener;
                    if (positiveListener == null) {
                        positiveListener = new CloseDialogWhenClick(customDialog);
                    }
                    textView.setOnClickListener(positiveListener);
                    customDialog.button_view.addView(textView, layoutParams);
                }
            }

            // Applied only when a drawable was given. A null listener leaves the image without a
            // click action.
            if (topRightDrawable != null) {
                customDialog.top_right_iv.setImageDrawable(topRightDrawable);
                customDialog.top_right_iv.setOnClickListener(onClickTopRightButton);
            }
        }

    }

    /**
     * Default click action for buttons built without a listener; it dismisses the dialog it was
     * given.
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
}
