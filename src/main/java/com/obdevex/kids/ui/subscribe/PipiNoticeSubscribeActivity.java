package com.obdevex.kids.ui.subscribe;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.utils.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 皮皮通知订阅（我的消息的“订阅”进入，extra terminal）：显示服务器上的开关，改一个就保存
 */
@EActivity
public class PipiNoticeSubscribeActivity extends BaseActivity {

    @Bean(PipiNoticeSubscribeViewDelegateImp.class)
    PipiNoticeSubscribeViewDelegate viewDelegate;

    @Bean(PipiNoticeSubscribeModelImp.class)
    PipiNoticeSubscribeModel model;

    @Extra("terminal")
    Terminal terminal;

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
        compositeDisposable.add(model.getSubscribeInfo(terminal.terminalid).subscribe(new Consumer<int[]>() {
            @Override
            public void accept(int[] info) throws Exception {
                viewDelegate.setSubscribeInfo(info);
            }
        }));
        compositeDisposable.add(viewDelegate.onChange().subscribe(new Consumer<int[]>() {
            @Override
            public void accept(int[] info) throws Exception {
                compositeDisposable.add(model.saveSubscribeInfo(terminal.terminalid, info).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean ok) throws Exception {
                        Logger.i("订阅保存 " + ok);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.i("订阅保存失败 " + throwable);
                    }
                }));
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
