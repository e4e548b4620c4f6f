/*
 * Shows a tab page with a ViewPager of five placeholder titles and a MagicIndicator tab strip
 * bound to it. onViewCreated sets up the pager adapter and a 500 ms page scroller, then
 * refreshData fills mTitleDataList locally and hands it to the adapter before initIndicator builds
 * the tab strip from the same list. The fragment registers with the default EventBus in onAttach
 * and unregisters in onDetach, and every event it receives falls through without action. Progress
 * is shown and hidden through the host BaseActivity, and onStart reports an analytics event.
 */
package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.TerminalTitleInfo;
import com.obdevex.kids.network.response.AdConfigResult;
import com.obdevex.kids.ui.banner.BannerBeans2;
import com.obdevex.kids.ui.home.HomeModel;
import com.obdevex.kids.ui.home.HomeViewDelegate;
import com.obdevex.kids.ui.home.adapter.MyDearFragmentViewPagerAdapter;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.view.ViewPagerScroller;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class KnowledgeFragment extends BaseFragment implements MyIndicatorAdapter.BadgePagerTitleClickListener {

    private HomeViewDelegate viewDelegate;
    private CommonNavigator mCommonNavigator;
    private ViewPager mView_pager;
    PullToRefreshLayout mPullToRefreshLayout;
    public ArrayList<BannerBeans2.GuangGao> listGuanGao;
    private CompositeDisposable compositeDisposable;
    private MyDearFragmentViewPagerAdapter mMyDearFragmentViewPagerAdapter;
    private List<Terminal> terminals;
    private HomeModel model;
    private List<TerminalTitleInfo> mTitleDataList = new ArrayList<>();

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public KnowledgeFragment(){}


    @Override
    public int getTabImageId() {
        return R.drawable.tab_chat;
    }

    @Override
    public int getTabTextId() {
        return R.string.dear;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity whose view delegate is a HomeViewDelegate and whose
        // model is a HomeModel, or these casts throw.
        viewDelegate = (HomeViewDelegate) ((BaseActivity)context).getViewDelegate();
        model = (HomeModel) ((BaseActivity)context).getModel();
        // Registering here and unregistering in onDetach gives one registration for each
        // attachment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for Event posts; every value reaches the default
     * branch and nothing happens.
     */
    public void onEventMainThread(Event message) {
        switch (message) {
            default:
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dear_v6, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposed together with the view; onViewCreated creates a new one.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mView_pager = view.findViewById(R.id.view_pager);
        mMyDearFragmentViewPagerAdapter = new MyDearFragmentViewPagerAdapter(getContext());
        // The adapter is set before refreshData, so the data passed to setData reaches the adapter
        // the pager already uses.
        mView_pager.setAdapter(mMyDearFragmentViewPagerAdapter);
        ViewPagerScroller pagerScroller = new ViewPagerScroller(getActivity());
        // Page changes animate over 500 ms.
        pagerScroller.setScrollDuration(500);
        pagerScroller.initViewPagerScroll(mView_pager);
        // Runs before initIndicator, so mTitleDataList already holds its five entries when it is
        // handed to the indicator adapter.
        refreshData();
        initIndicator(view);
        compositeDisposable = new CompositeDisposable();
        mView_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.i("position=" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
    private void getTitleListInfo() {
        mTitleDataList.clear();
        // Always five entries, named "page__0" to "page__4".
        for (int i = 0; i < 5; i++) {
            TerminalTitleInfo terminalTitleInfo = new TerminalTitleInfo();
            terminalTitleInfo.name = "page__" + i;
            mTitleDataList.add(terminalTitleInfo);
        }
        mMyDearFragmentViewPagerAdapter.setData(mTitleDataList);
        // The titles are built synchronously, so the progress shown in refreshData is hidden
        // before refreshData returns.
        hideProgress();

    }

    private void initIndicator(View view) {
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator);
        mCommonNavigator = new CommonNavigator(getContext());
        // Gets the same mTitleDataList instance that the pager adapter received.
        MyIndicatorAdapter indicatorAdapter = new MyIndicatorAdapter(mTitleDataList, mView_pager, true);
        mCommonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(magicIndicator, mView_pager);
        // Title clicks come to onSimplePagerTitleClick, which has an empty body.
        indicatorAdapter.setOnItemClickListener(this);
    }

    public void setTerminals(List<Terminal> terminals) {
    }

    public void setSteamAd(List<AdConfigResult.Listguanggao> listguanggao) {
    }

    @Override
    public void onSimplePagerTitleClick(TerminalTitleInfo terminalTitleInfo) {
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Logger.i("KnowledgeFragment 隐藏");
        } else {
            Logger.i("KnowledgeFragment 显示");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a fixed analytics event id each time the fragment starts.
        MobclickAgent.onEvent(getActivity(), "xiguapi_baobei");
    }

    private void showProgress() {
        // Checked for null because the fragment may have no activity when this runs.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.showProgress();
        }
        Logger.i("showProgress");
    }

    private void hideProgress() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.hideProgress();
        }
        Logger.i("hideProgress");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        }

    @Override
    public void reLoadData() {
        Logger.i("重新加载数据 reLoadData");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Public entry for rebuilding the titles; refreshDatas only forwards to it.
     */
    public void refreshData() {
        Logger.i("刷新数据");
        showProgress();
        getTitleListInfo();
    }

    public void refreshDatas() {
        refreshData();
    }
}
