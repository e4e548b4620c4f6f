package com.obdevex.kids.logic.call;

/**
 * 通话管理：前台页面登记自己的 CallViewDelegate，通话界面显示在它上面
 */
public class CallManager {

    private static CallViewDelegate callViewDelegate;

    public static void setCallViewDelegate(CallViewDelegate delegate) {
        callViewDelegate = delegate;
    }

    /**
     * 只清掉仍是自己的登记，避免后启动的页面被前一个页面的 onStop 清掉
     */
    public static void clearCallViewDelegate(CallViewDelegate delegate) {
        if (callViewDelegate == delegate) {
            callViewDelegate = null;
        }
    }
}
