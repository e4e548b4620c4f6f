/*
 * Builds a centred call-style dialog from the dialog_base_call layout, with an optional title, a
 * content view, up to three buttons and a top-right image. The constructor inflates the layout,
 * keeps references to its parts and sizes the window. Builder collects settings, and its build
 * method creates the dialog and then applies them in initDialog, which writes straight into the
 * protected view fields. Buttons are created in code and added to button_view. Any button without
 * its own listener dismisses the dialog through CloseDialogWhenClick.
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
import android.widget.TextView;

import com.obdevex.kids.R;

public class ChatCallDialog extends Dialog {
    protected TextView title_tv;
    protected LinearLayout button_view;
    protected FrameLayout content_view;
    protected ImageView top_right_iv;
    /**
     * Found in the layout but only ever hidden by the Builder.
     */
    protected View dialog_bottom;

    /**
     * Being protected, it is reached from Builder.build or a subclass. init runs here, so every
     * view field is set before initDialog reads it.
     */
    protected ChatCallDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflated with a null parent, since setContentView below attaches it to the dialog
        // window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_call, null);
        title_tv = (TextView) view.findViewById(R.id.title);
        content_view = (FrameLayout) view.findViewById(R.id.content_view);
        button_view = (LinearLayout) view.findViewById(R.id.button_view);
        top_right_iv = (ImageView) view.findViewById(R.id.top_right_iv);
        dialog_bottom = view.findViewById(R.id.dialog_bottom);
        setContentView(view);

        // The width is the display width minus the dimen margin on each side. For example, a 1080
        // px wide display and a 48 px margin give 1080 - 96 = 984 px.
        WindowManager wm = getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.dialogHorizontalMargin);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = size.x - margin * 2;
        dialogWindow.setAttributes(lp);
        // A transparent window background leaves only the inflated layout's own backgrounds
        // visible, such as the rounded drawables that initDialog sets.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Can be called after build, and replaces whatever title the Builder applied.
     */
    public void updateTitle(String title) {
        title_tv.setText(title);
    }

    /**
     * Setters only store values, and no view is touched until build. Setter order therefore does
     * not matter, except that setText and setCustomView both assign customView, so the last call
     * wins.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String positive;
        private String negative;
        private String middle;
        private int positiveButtonTextColor;
        private View customView;
        private Drawable topRightDrawable;
        private View.OnClickListener onClickTopRightButton;
        private View.OnClickListener onPositiveListener;
        private View.OnClickListener onNegativeListener;
        private View.OnClickListener onMiddleListener;
        /**
         * When true, initDialog removes all padding from content_view. When false, the layout's
         * own padding stays.
         */
        private boolean noPadding;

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

        /**
         * With isShow false the label becomes null, so no middle button is created; a listener
         * from an earlier call is kept but never used. resId is resolved at once, so a bad id
         * fails here rather than in build.
         */
        public Builder setMiddleButton(boolean isShow, int resId, @Nullable View.OnClickListener listener) {
            if (!isShow) {
                this.middle = null;
                return this;
            }
            this.middle = context.getString(resId);
            this.onMiddleListener = listener;
            return this;
        }

        /**
         * Same rule as setMiddleButton: isShow false removes the positive button.
         */
        public Builder setPositiveButton(boolean isShow, int resId, @Nullable View.OnClickListener listener) {
            if (!isShow) {
                this.positive = null;
                return this;
            }
            this.positive = context.getString(resId);
            this.onPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButtonTextColor(int color) {
            this.positiveButtonTextColor = color;
            return this;
        }

        public Builder setNegativeButton(boolean isShow, int resId, @Nullable View.OnClickListener listener) {
            if (!isShow) {
                this.negative = null;
                return this;
            }
            this.negative = context.getString(resId);
            this.onNegativeListener = listener;
            return this;
        }

        /**
         * The drawable is loaded now. The listener may be null, which leaves the image with no
         * click action.
         */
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

        public Builder setText(int text) {
            return setText(context.getString(text));
        }

        /**
         * Wraps plain text in a centred 16 sp gray TextView that replaces any earlier custom view.
         */
        public Builder setText(String text) {
            TextView textView = new TextView(context);
            textView.setTextSize(16);
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            this.customView = textView;
            return this;
        }

        /**
         * Unlike the String version, the spanned text keeps the default gravity and uses darkGray.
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
         * Each call makes a new dialog. A second build with the same custom view throws
         * IllegalStateException, because the view already has a parent.
         */
        public ChatCallDialog build() {
            ChatCallDialog customDialog = new ChatCallDialog(context);
            initDialog(customDialog);
            return customDialog;
        }

        private void initDialog(ChatCallDialog customDialog) {
            // A null title leaves the layout's own title text.
            if (title != null) {
                customDialog.title_tv.setText(this.title);
            }

            if (noPadding) {
                customDialog.content_view.setPadding(0, 0, 0, 0);
            }

            if (customView != null) {
                // A view without layout params is centred and wrapped to its content. A view that
                // brings its own params keeps them.
                if (customView.getLayoutParams() == null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    customDialog.content_view.addView(customView, layoutParams);
                } else {
                    customDialog.content_view.addView(customView);
                }
            }

            // The bottom view is hidden in every case.
            customDialog.dialog_bottom.setVisibility(View.GONE);
            // With no button labels, the content area gets the rounded-bottom background and the
            // empty button row is hidden. Otherwise the content is plain white and the rounded
            // corners move to the button row below it.
            if (positive == null && negative == null && middle == null) {
                customDialog.content_view.setBackgroundResource(R.drawable.white_bottom_corner_10);
                customDialog.button_view.setVisibility(View.GONE);
            } else {
                customDialog.content_view.setBackgroundColor(Color.WHITE);
                customDialog.button_view.setBackgroundResource(R.drawable.white_bottom_corner_10);

                // One params object with width 0 and weight 1 is shared by every button, so the
                // buttons split the row equally; for example, three buttons take a third each.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;

                // Buttons are added in the order negative, middle, positive.
                if (negative != null) {
                    TextView textView = new TextView(context);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(18);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    textView.setText(negative);
                    View.OnClickListener negativeListener = onNegativeListener;
                    // Without a listener of its own, the button only dismisses the dialog.
                    if (negativeListener == null) {
                        negativeListener = new CloseDialogWhenClick(customDialog);
                    }
                    textView.setOnClickListener(negativeListener);
                    customDialog.button_view.addView(textView, layoutParams);
                    // Only the negative label decides the row's visibility. An empty negative
                    // label hides the whole row even if middle or positive buttons were added; for
                    // example, negative "" with positive "OK" leaves no button visible.
                    if (negative.length() > 0) {
                        customDialog.button_view.setVisibility(View.VISIBLE);
                    } else {
                        customDialog.button_view.setVisibility(View.GONE);
                    }
                }

                if (middle != null) {
                    TextView textView = new TextView(context);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(18);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    textView.setText(middle);
                    View.OnClickListener middleListener = onMiddleListener;
                    if (middleListener == null) {
                        middleListener = new CloseDialogWhenClick(customDialog);
                    }
                    textView.setOnClickListener(middleListener);
                    customDialog.button_view.addView(textView, layoutParams);

                }

                // The positive button gets the same gray text and equal width as the other
                // buttons.
                if (positive != null) {
                    TextView textView = new TextView(context);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(18);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    textView.setText(positive);
                    View.OnClickListener positiveListener = onPositiveListener;
                    if (positiveListener == null) {
                        positiveListener = new CloseDialogWhenClick(customDialog);
                    }
                    textView.setOnClickListener(positiveListener);
                    customDialog.button_view.addView(textView, layoutParams);
                }
            }

            // The image and its listener are set only when a drawable was given; otherwise
            // top_right_iv keeps its layout state.
            if (topRightDrawable != null) {
                customDialog.top_right_iv.setImageDrawable(topRightDrawable);
                customDialog.top_right_iv.setOnClickListener(onClickTopRightButton);
            }
        }
    }

    /**
     * Default click action for buttons added without a listener; it holds the dialog it closes.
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
