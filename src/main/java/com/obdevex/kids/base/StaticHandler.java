package com.obdevex.kids.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 静态 Handler，弱引用持有处理者，避免泄漏页面
 */
public class StaticHandler extends Handler {

    private final WeakReference<IHandler> reference;

    public StaticHandler(IHandler handler) {
        reference = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = reference.get();
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }
}
