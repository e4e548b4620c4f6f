package com.obdevex.kids.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdevex.kids.R;

/**
 * 从底部弹出的付款方式：价格，支付宝、微信支付和取消；选了付款方式就收起并告诉 Listener
 */
public class PayPopupWindow extends PopupWindow {

    private final TextView pay_price;
    private Listener listener;

    private PayPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.pop_insert_from_bottom);
        pay_price = contentView.findViewById(R.id.pay_price);
        contentView.findViewById(R.id.pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onAlipay();
                }
            }
        });
        contentView.findViewById(R.id.pay_wxpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onWxpay();
                }
            }
        });
        contentView.findViewById(R.id.pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static PayPopupWindow create(Activity activity) {
        return new PayPopupWindow(LayoutInflater.from(activity).inflate(R.layout.popup_pay, null));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPrice(String price) {
        pay_price.setText(price);
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface Listener {
        void onAlipay();

        void onWxpay();
    }
}
