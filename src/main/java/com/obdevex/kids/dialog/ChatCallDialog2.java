package com.obdevex.kids.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 给手表打电话：手表的一两个号码里选一个（ChatCallDialog 加上号码的单选）
 */
public class ChatCallDialog2 {

    public interface OnSureClickListener {
        void onClick(String areacode, String number);
    }

    private final ChatCallDialog dialog;

    private ChatCallDialog2(ChatCallDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final ChatCallDialog.Builder builder;
        private final RadioGroup numbers;

        public Builder(Context context) {
            this.context = context;
            builder = new ChatCallDialog.Builder(context);
            numbers = new RadioGroup(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setPhoneNumber1(String areacode, String number) {
            return addNumber(areacode, number);
        }

        public Builder setPhoneNumber2(String areacode, String number) {
            return addNumber(areacode, number);
        }

        /**
         * 没有的号码不列；第一个号码默认选中
         */
        private Builder addNumber(String areacode, String number) {
            if (!TextUtils.isEmpty(number)) {
                RadioButton button = new RadioButton(context);
                button.setId(numbers.getChildCount() + 1);
                button.setText(number);
                button.setTag(areacode);
                numbers.addView(button);
                if (numbers.getChildCount() == 1) {
                    numbers.check(button.getId());
                }
            }
            return this;
        }

        public Builder setNegativeButton(int resId, View.OnClickListener listener) {
            builder.setNegativeButton(true, resId, listener);
            return this;
        }

        public Builder setPositiveButton(int resId, final OnSureClickListener listener) {
            builder.setPositiveButton(true, resId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioButton checked = (RadioButton) numbers.findViewById(numbers.getCheckedRadioButtonId());
                    if (checked != null) {
                        listener.onClick((String) checked.getTag(), checked.getText().toString());
                    }
                }
            });
            return this;
        }

        public ChatCallDialog2 build() {
            builder.setCustomView(numbers);
            return new ChatCallDialog2(builder.build());
        }
    }
}
