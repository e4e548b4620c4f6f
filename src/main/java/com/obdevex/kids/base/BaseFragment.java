package com.obdevex.kids.base;

import android.support.v4.app.Fragment;

/**
 * 首页标签页的基类，标签的图标和文字由子类给出
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getTabImageId();

    public abstract int getTabTextId();

    /**
     * 重新加载页面数据，子类按需覆盖
     */
    public void reLoadData() {
    }
}
