package com.obdevex.kids.logic.call;

/**
 * 通话管理：前台页面登记自己的 CallViewDelegate，通话界面显示在它上面
 */
public class CallManager {

    private static CallViewDelegate callViewDelegate;

    public static void setCallViewDelegate(CallViewDelegate delegate) {
        callViewDelegate = delegate;
    }

    public static void clearCallViewDelegate(CallViewDelegate delegate) {
        callViewDelegate = null;
    }
}
