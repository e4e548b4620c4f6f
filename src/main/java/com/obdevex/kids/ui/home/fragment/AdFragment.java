package com.obdevex.kids.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.logic.PushManager;

/**
 * 首页发现页：放 FindFragmentV6（模块配置 + 频道分页），并把聊天室列表的推送交给它
 */
public class AdFragment extends BaseFragment {

    private FindFragmentV6 findFragment;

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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findFragment = (FindFragmentV6) getChildFragmentManager().findFragmentById(R.id.ad_container);
        if (findFragment == null) {
            findFragment = new FindFragmentV6();
            getChildFragmentManager().beginTransaction().replace(R.id.ad_container, findFragment).commit();
        }
        // 模块里的聊天室位（AutoFragment）靠 FindFragmentV6 收到的聊天室列表填充
        PushManager.registerRoomListListener(findFragment);
    }

    @Override
    public void onDestroyView() {
        PushManager.unRegisterRoomListListener(findFragment);
        super.onDestroyView();
    }

    /**
     * 页面自己处理了返回键时返回 true
     */
    public boolean onBackPressed() {
        return false;
    }
}
