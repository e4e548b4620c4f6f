package com.obdevex.kids.view.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdevex.kids.R;

/**
 * 长按消息弹出的菜单：删除，以及（showAdd 时）添加到成长日记
 */
public class LongPressPop {

    public interface Listener {
        void onClickDelete();

        void onClickAdd();
    }

    private final PopupWindow popupWindow;
    private final View add_tv;
    private Listener listener;

    /**
     * 每次调用都是新的菜单，调用方自己留着复用
     */
    public static LongPressPop getInstance(Context context) {
        return new LongPressPop(context);
    }

    private LongPressPop(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_long_press, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        add_tv = view.findViewById(R.id.add_tv);
        view.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onClickDelete();
                }
            }
        });
        add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onClickAdd();
                }
            }
        });
    }

    public void show(View anchor, boolean showAdd) {
        add_tv.setVisibility(showAdd ? View.VISIBLE : View.GONE);
        popupWindow.showAsDropDown(anchor);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
