package com.obdevex.kids.view.chat;

import android.view.View;

/**
 * 消息气泡的点击与长按
 */
public interface Listener {
    void onClick(View v);

    void onLongClick(View v);
}
