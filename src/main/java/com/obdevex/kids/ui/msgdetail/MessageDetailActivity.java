package com.obdevex.kids.ui.msgdetail;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.FencingListResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 消息详情（聊天页的SOS、围栏、脱落通知进入）：消息的位置、时间和地址，围栏消息画出围栏
 */
@EActivity
public class MessageDetailActivity extends BaseActivity {

    @Bean(MessageDetailViewDelegateImp.class)
    MessageDetailViewDelegate viewDelegate;

    @Bean(MessageDetailModelImp.class)
    MessageDetailModel model;

    @Extra("terminal")
    Terminal terminal;
    @Extra("time")
    String time;
    @Extra("lat")
    double lat;
    @Extra("lng")
    double lng;
    @Extra("fencingid")
    String fencingid;
    @Extra("title")
    int titleId;
    @Extra("icon")
    int icon;
    @Extra("text")
    String text;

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
        viewDelegate.setData(terminal, time, lat, lng, titleId, icon, text);
        compositeDisposable.add(model.getAddress(lat, lng).subscribe(new Consumer<String>() {
            @Override
            public void accept(String address) throws Exception {
                viewDelegate.setAddress(address);
            }
        }));
        if (fencingid != null) {
            compositeDisposable.add(model.getFencing(terminal.terminalid, fencingid).subscribe(new Consumer<FencingListResult.Data>() {
                @Override
                public void accept(FencingListResult.Data data) throws Exception {
                    viewDelegate.setFencing(data);
                }
            }));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
