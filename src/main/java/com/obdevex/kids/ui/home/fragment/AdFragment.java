package com.obdevex.kids.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseFragment;

/**
 * 首页发现页
 */
public class AdFragment extends BaseFragment {

    @Override
    public int getTabImageId() {
        return R.drawable.tab_ad;
    }

    @Override
    public int getTabTextId() {
        return R.string.fragment_find;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad, container, false);
    }

    /**
     * 页面自己处理了返回键时返回 true
     */
    public boolean onBackPressed() {
        return false;
    }
}
