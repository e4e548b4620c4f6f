package com.obdevex.kids.ui.score;

import android.content.Intent;
import android.text.TextUtils;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.ActiveScoreTaskResult;
import com.obdevex.kids.network.response.CurrentStepScoreResult;
import com.obdevex.kids.network.response.DailyScoreTaskResult;
import com.obdevex.kids.network.response.DuiBaResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.UserScoreResult;
import com.obdevex.kids.ui.browser.BrowserActivity_;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 我的积分（发现页的积分商城、“我的”页的积分进入，带上手表列表 list 和用户信息 userinfo）
 */
@EActivity
public class MyScoreActivity extends BaseActivity {

    @Bean(MyScoreViewDelegateImp.class)
    MyScoreViewDelegate viewDelegate;

    @Bean(MyScoreModelImp.class)
    MyScoreModel model;

    List<Terminal> terminals;

    @Extra("userinfo")
    GetUserInfoResult userInfoResult;

    CompositeDisposable compositeDisposable = new CompositeDisposable();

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
        terminals = (List<Terminal>) getIntent().getSerializableExtra("list");
        loadScore();
        // 两个任务页在第一次布局时才建好，任务等那时再查
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                compositeDisposable.add(model.getDailyScoreTask().subscribe(new Consumer<DailyScoreTaskResult>() {
                    @Override
                    public void accept(DailyScoreTaskResult result) throws Exception {
                        viewDelegate.setDailyTask(result.result, terminals, userInfoResult);
                    }
                }));
                loadActiveTask();
            }
        });
        compositeDisposable.add(viewDelegate.onClickMall().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openMall();
            }
        }));
    }

    /**
     * 从活动任务的页面回来时，查这个任务得到的积分，再刷新积分和活动任务
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        String taskId = viewDelegate.getCurrentTaskId();
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        compositeDisposable.add(model.getCurrentStepScore(taskId).subscribe(new Consumer<CurrentStepScoreResult>() {
            @Override
            public void accept(CurrentStepScoreResult result) throws Exception {
                loadScore();
                loadActiveTask();
            }
        }));
    }

    private void loadScore() {
        compositeDisposable.add(model.getUserScore().subscribe(new Consumer<UserScoreResult>() {
            @Override
            public void accept(UserScoreResult result) throws Exception {
                viewDelegate.setScore(result.result.credits);
            }
        }));
    }

    private void loadActiveTask() {
        compositeDisposable.add(model.getActiveScoreTask().subscribe(new Consumer<ActiveScoreTaskResult>() {
            @Override
            public void accept(ActiveScoreTaskResult result) throws Exception {
                viewDelegate.setActiveTask(result.result);
            }
        }));
    }

    /**
     * 兑吧积分商城：服务器给出带登录的链接，在网页里打开
     */
    private void openMall() {
        compositeDisposable.add(model.getDuiBaUrl("").subscribe(new Consumer<DuiBaResult>() {
            @Override
            public void accept(DuiBaResult result) throws Exception {
                Intent intent = new Intent(MyScoreActivity.this, BrowserActivity_.class);
                intent.putExtra("url", result.url);
                intent.putExtra("title", getString(R.string.score_mall));
                intent.putExtra("autoTitle", false);
                startActivity(intent);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
