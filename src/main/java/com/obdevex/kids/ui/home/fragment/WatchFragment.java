package com.obdevex.kids.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseFragment;

/**
 * 首页宝贝（手表）页
 */
public class WatchFragment extends BaseFragment {

    @Override
    public int getTabImageId() {
        return R.drawable.tab_watch;
    }

    @Override
    public int getTabTextId() {
        return R.string.child;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watch, container, false);
    }
}
