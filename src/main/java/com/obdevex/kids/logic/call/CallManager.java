package com.obdevex.kids.logic.call;

import com.obdevex.kids.entities.Terminal;

/**
 * 通话管理：前台页面登记自己的 CallViewDelegate，拨号、监听、视频通话和它们的对话框都在它上面
 */
public class CallManager {

    private static CallViewDelegate callViewDelegate;

    public static void setCallViewDelegate(CallViewDelegate delegate) {
        callViewDelegate = delegate;
    }

    /**
     * 只清掉同一个：后一个页面的 onStart 在前一个页面的 onStop 之前
     */
    public static void clearCallViewDelegate(CallViewDelegate delegate) {
        if (callViewDelegate == delegate) {
            callViewDelegate = null;
        }
    }

    public static void call(String areacode, String number) {
        if (callViewDelegate != null) {
            callViewDelegate.call(areacode, number);
        }
    }

    public static void monitor(Terminal terminal, String areacode, String mobile) {
        if (callViewDelegate != null) {
            callViewDelegate.monitor(terminal, areacode, mobile);
        }
    }

    public static void vedio(Terminal terminal) {
        if (callViewDelegate != null) {
            callViewDelegate.vedio(terminal);
        }
    }

    public static void showPayDialog(Terminal terminal, PayInfo payInfo) {
        if (callViewDelegate != null) {
            callViewDelegate.showPayDialog(terminal, payInfo);
        }
    }

    public static void showCallDialog(Terminal terminal, int code, String message) {
        if (callViewDelegate != null) {
            callViewDelegate.showCallDialog(terminal, code, message);
        }
    }

    public static void showProgressDialog() {
        if (callViewDelegate != null) {
            callViewDelegate.context.showProgress();
        }
    }

    public static void hideProgressDialog() {
        if (callViewDelegate != null) {
            callViewDelegate.context.hideProgress();
        }
    }
}
