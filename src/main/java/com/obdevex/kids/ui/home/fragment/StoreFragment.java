package com.obdevex.kids.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseFragment;

/**
 * 首页商城页
 */
public class StoreFragment extends BaseFragment {

    @Override
    public int getTabImageId() {
        return R.drawable.tab_store;
    }

    @Override
    public int getTabTextId() {
        return R.string.store;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    /**
     * 页面自己处理了返回键时返回 true
     */
    public boolean onBackPressed() {
        return false;
    }
}
