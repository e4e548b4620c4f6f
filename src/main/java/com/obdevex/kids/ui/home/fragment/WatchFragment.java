package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.Weather;
import com.obdevex.kids.logic.MapManager;
import com.obdevex.kids.network.response.LocationResult;
import com.obdevex.kids.network.response.QueryGameBSResult;
import com.obdevex.kids.network.response.QueryGrowupDiaryListResult;
import com.obdevex.kids.network.response.QueryKnowledgeResult;
import com.obdevex.kids.network.response.QueryProductPictureResult;
import com.obdevex.kids.network.response.QueryStepDayListResult;
import com.obdevex.kids.ui.contest.ContestActivity_;
import com.obdevex.kids.ui.iknowledgenew.KnowledgeHistoryActivity_;
import com.obdevex.kids.ui.groupchat.GroupChatActivity_;
import com.obdevex.kids.ui.growup.GrowUpActivity_;
import com.obdevex.kids.ui.home.HomeModel;
import com.obdevex.kids.ui.home.MyPagerAdapter;
import com.obdevex.kids.ui.oscardactivity.OscardActivity_;
import com.obdevex.kids.ui.singlechat.SingleChatActivity_;
import com.obdevex.kids.ui.tool.ToolActivity_;
import com.obdevex.kids.ui.weather.WeatherActivity_;
import com.obdevex.kids.utils.DensityUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 首页宝贝（手表）页：每块手表一张卡片，左右滑动切换
 */
public class WatchFragment extends BaseFragment implements MyPagerAdapter.Listener {

    private HomeModel model;

    private ViewPager viewPager;
    private MyPagerAdapter adapter;
    private CompositeDisposable compositeDisposable;

    /**
     * 首页（HomeViewDelegateImp.setTerminals）交过来的手表，页面建好前先存着
     */
    private List<Terminal> terminals;

    @Override
    public int getTabImageId() {
        return R.drawable.tab_watch;
    }

    @Override
    public int getTabTextId() {
        return R.string.child;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.model = (HomeModel) ((BaseActivity) context).getModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch, container, false);
        compositeDisposable = new CompositeDisposable();

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        adapter = new MyPagerAdapter(getContext(), inflater, new MapManager());
        adapter.setListener(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTerminal(position);
            }
        });

        compositeDisposable.add(model.onLocationChange().subscribe(new Consumer<LocationResult.Data>() {
            @Override
            public void accept(LocationResult.Data data) throws Exception {
                Terminal terminal = findTerminal(data.terminalid);
                if (terminal != null) {
                    adapter.setLocation(data, terminal.name);
                }
            }
        }));
        compositeDisposable.add(model.onWeatherChange().subscribe(new Consumer<Weather>() {
            @Override
            public void accept(Weather weather) throws Exception {
                adapter.setWeather(weather);
            }
        }));
        compositeDisposable.add(model.onStepCountChange().subscribe(new Consumer<QueryStepDayListResult.Data>() {
            @Override
            public void accept(QueryStepDayListResult.Data data) throws Exception {
                Terminal terminal = findTerminal(data.terminalid);
                if (terminal != null) {
                    adapter.setStepCount(data, terminal);
                }
            }
        }));

        if (terminals != null) {
            showTerminals();
        }
        return view;
    }

    public void setTerminals(List<Terminal> terminals) {
        this.terminals = terminals;
        if (adapter != null) {
            showTerminals();
        }
    }

    private void showTerminals() {
        adapter.setTerminals(terminals);
        for (final Terminal terminal : terminals) {
            compositeDisposable.add(model.queryLocationResult(terminal).subscribe(new Consumer<LocationResult.Data>() {
                @Override
                public void accept(LocationResult.Data data) throws Exception {
                    adapter.setLocation(data, terminal.name);
                }
            }));
            compositeDisposable.add(model.queryGrowupDiaryList(terminal).subscribe(new Consumer<List<QueryGrowupDiaryListResult.Result>>() {
                @Override
                public void accept(List<QueryGrowupDiaryListResult.Result> results) throws Exception {
                    adapter.setGrowupDiaryListResult(results, terminal.terminalid, terminal);
                }
            }));
            compositeDisposable.add(model.queryIKnowledge(terminal).subscribe(new Consumer<QueryKnowledgeResult.Result>() {
                @Override
                public void accept(QueryKnowledgeResult.Result result) throws Exception {
                    adapter.setIKnowledgeListResult(result, terminal.terminalid);
                }
            }));
            compositeDisposable.add(model.queryGameBS(terminal).subscribe(new Consumer<QueryGameBSResult.Result>() {
                @Override
                public void accept(QueryGameBSResult.Result result) throws Exception {
                    adapter.setGameBSResult(result, terminal.terminalid);
                }
            }));
            compositeDisposable.add(model.queryProductPicture(terminal).subscribe(new Consumer<QueryProductPictureResult.Result>() {
                @Override
                public void accept(QueryProductPictureResult.Result result) throws Exception {
                    adapter.setProductPictureResult(result, terminal.terminalid);
                }
            }));
        }
        selectTerminal(viewPager.getCurrentItem());
    }

    /**
     * 当前卡片的手表：天气和步数按它刷新，页面高度按它开通的栏目算
     */
    private void selectTerminal(int position) {
        if (position >= adapter.getCount()) {
            return;
        }
        Terminal terminal = adapter.getTerminal(position);
        model.setCurrentTerminal(terminal);
        viewPager.getLayoutParams().height = DensityUtil.dip2px(getContext(), adapter.getViewHeight(terminal));
        viewPager.requestLayout();
    }

    private Terminal findTerminal(String terminalid) {
        if (terminals != null) {
            for (Terminal terminal : terminals) {
                if (terminal.terminalid.equals(terminalid)) {
                    return terminal;
                }
            }
        }
        return null;
    }

    private Terminal currentTerminal() {
        return adapter.getTerminal(viewPager.getCurrentItem());
    }

    private void startWithTerminal(Class<?> clazz) {
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtra("terminal", currentTerminal());
        startActivity(intent);
    }

    /**
     * 头像：手表设置
     */
    @Override
    public void onClickActionButton1() {
        startWithTerminal(ToolActivity_.class);
    }

    /**
     * 天气
     */
    @Override
    public void onClickActionButton2() {
        startWithTerminal(WeatherActivity_.class);
    }

    /**
     * 定位按钮或地址：让手表马上定位，新位置从 onLocationChange 回来
     */
    @Override
    public void onClickActionButton3() {
        model.requestLocation();
    }

    /**
     * 成长日记
     */
    @Override
    public void onClickActionButton4() {
        startWithTerminal(GrowUpActivity_.class);
    }

    /**
     * AI知识：这块手表的问答记录
     */
    @Override
    public void onClickActionButton5() {
        startWithTerminal(KnowledgeHistoryActivity_.class);
    }

    /**
     * 好习惯：代码里没有给出它打开的页面
     */
    @Override
    public void onClickActionButton6() {
    }

    /**
     * 步数比赛
     */
    @Override
    public void onClickActionButton7() {
        startWithTerminal(ContestActivity_.class);
    }

    /**
     * OS卡
     */
    @Override
    public void onClickActionButton8() {
        startWithTerminal(OscardActivity_.class);
    }

    /**
     * 和手表聊天
     */
    @Override
    public void onClickActionButton9() {
        startWithTerminal(SingleChatActivity_.class);
    }

    /**
     * 手表的家庭群
     */
    @Override
    public void onClickActionButton10() {
        startWithTerminal(GroupChatActivity_.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.dispose();
        adapter = null;
    }
}
