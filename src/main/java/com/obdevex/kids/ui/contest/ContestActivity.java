package com.obdevex.kids.ui.contest;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.QueryGameBSResult;
import com.obdevex.kids.network.response.QueryStepDayListResult;
import com.obdevex.kids.ui.pedometer.PedometerModel;
import com.obdevex.kids.ui.pedometer.PedometerModelImp;
import com.obdevex.kids.utils.PromptUtil;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 步数比赛（宝贝卡片的比赛栏进入）：今天的步数（计步服务推来）、当前比赛、往期比赛、报名
 */
@EActivity
public class ContestActivity extends BaseActivity {

    @Extra("terminal")
    Terminal terminal;

    @Bean(ContestModelImp.class)
    ContestModel model;

    @Bean(ContestViewDelegateImp.class)
    ContestViewDelegate viewDelegate;

    /**
     * 绑定计步服务；它的生命周期由本页转给它
     */
    @Bean(PedometerModelImp.class)
    PedometerModel pedometerModel;

    CompositeDisposable compositeDisposable;

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @AfterViews
    void afterViews() {
        compositeDisposable = new CompositeDisposable();
        viewDelegate.setTerminal(terminal);
        compositeDisposable.add(pedometerModel.onPedometerChange().filter(new Predicate<QueryStepDayListResult.Data>() {
            @Override
            public boolean test(QueryStepDayListResult.Data data) throws Exception {
                return terminal.terminalid.equals(data.terminalid);
            }
        }).subscribe(new Consumer<QueryStepDayListResult.Data>() {
            @Override
            public void accept(QueryStepDayListResult.Data data) throws Exception {
                viewDelegate.setData(data);
            }
        }));
        compositeDisposable.add(viewDelegate.onRefresh().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                loadGame();
            }
        }));
        compositeDisposable.add(viewDelegate.onClickJoinButton().flatMap(new Function<Object, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Object o) throws Exception {
                return model.saveGameBM(terminal);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) throws Exception {
                PromptUtil.toast(ContestActivity.this, success ? "报名成功" : "报名失败");
                loadGame();
            }
        }));
        compositeDisposable.add(model.queryGameHistory(terminal).subscribe(new Consumer<List<QueryGameBSResult.Result>>() {
            @Override
            public void accept(List<QueryGameBSResult.Result> results) throws Exception {
                viewDelegate.setData(results);
            }
        }));
        loadGame();
    }

    private void loadGame() {
        compositeDisposable.add(model.queryGameBS(terminal).subscribe(new Consumer<QueryGameBSResult.Result>() {
            @Override
            public void accept(QueryGameBSResult.Result result) throws Exception {
                viewDelegate.setData(result);
            }
        }));
    }

    @Override
    protected void onStart() {
        super.onStart();
        pedometerModel.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pedometerModel.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pedometerModel.onDestroy();
        compositeDisposable.dispose();
    }
}
