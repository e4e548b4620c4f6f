package com.obdevex.kids.ui.home;

/**
 * ObserveScrollView 的滚动回调
 */
public interface OnObserveScrollChangedListener {
    /**
     * @param t    当前纵向滚动位置
     * @param oldt 上一次的纵向滚动位置
     */
    void onScrollChanged(int t, int oldt);
}
