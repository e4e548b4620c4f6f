package com.obdevex.kids.ui.tool;

import android.content.Intent;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.utils.PromptUtil;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 手表设置（宝贝卡片的头像进入）：功能格子和恢复出厂、找手表、解绑、重启、关机
 */
@EActivity
public class ToolActivity extends BaseActivity {

    @Bean(ToolActivityViewDelegateImpl.class)
    ToolActivityViewDelegate viewDelegate;
    @Bean(ToolActivityModelImpl.class)
    ToolActivityModel model;
    @Extra("terminal")
    Terminal terminal;

    private CompositeDisposable compositeDisposable;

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
        viewDelegate.setTerminal(terminal);
        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(viewDelegate.onPressActionButton().flatMap(new Function<Integer, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(final Integer actionId) throws Exception {
                showProgress();
                return model.doAction(terminal, actionId).map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean ok) throws Exception {
                        // 解绑成功后回到首页，首页重新加载手表列表
                        if (ok && actionId == 3) {
                            startActivity(new Intent(ToolActivity.this, HomeActivity_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                        return ok;
                    }
                });
            }
        }).subscribe(new ResultConsumer()));
        compositeDisposable.add(viewDelegate.onShutDown().flatMap(new Function<String, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(String startTime) throws Exception {
                showProgress();
                return model.shutDown(terminal, startTime);
            }
        }).subscribe(new ResultConsumer()));
    }

    private class ResultConsumer implements Consumer<Boolean> {
        @Override
        public void accept(Boolean ok) throws Exception {
            hideProgress();
            PromptUtil.toast(ToolActivity.this, ok ? R.string.send_success : R.string.send_fail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
