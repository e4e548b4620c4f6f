package com.obdevex.kids.ui.grouproomcourse;

import android.content.Intent;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.utils.Logger;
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
 * 聊天室的课程横幅（房主设置）：保存成功后把改好的 chatRoomInfo 带回
 */
@EActivity
public class GroupRoomCourseActivity extends BaseActivity {
    @Bean(GroupRoomCourseViewDelegateImp.class)
    GroupRoomCourseViewDelegate delegate;

    @Bean(GroupRoomCourseModelImp.class)
    GroupRoomCourseModel model;

    @Extra("chatRoomInfo")
    JoinChatRoomResult.Result chatRoomInfo;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public ViewDelegate getViewDelegate() {
        return delegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @AfterViews
    void afterViews() {
        delegate.setChatRoomInfo(chatRoomInfo);
        compositeDisposable.add(delegate.updataUrl().flatMap(new Function<JoinChatRoomResult.Result, ObservableSource<BasicResult>>() {
            @Override
            public ObservableSource<BasicResult> apply(JoinChatRoomResult.Result result) throws Exception {
                return model.sendUrlToServer(result);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.i(throwable.toString());
                PromptUtil.toast(GroupRoomCourseActivity.this, getString(R.string.set_fail));
            }
        }).retry().subscribe(new Consumer<BasicResult>() {
            @Override
            public void accept(BasicResult basicResult) throws Exception {
                if (basicResult.code == 0) {
                    PromptUtil.toast(GroupRoomCourseActivity.this, getString(R.string.set_successful));
                    setResult(RESULT_OK, new Intent().putExtra("chatRoomInfo", chatRoomInfo));
                    finish();
                } else {
                    PromptUtil.toast(GroupRoomCourseActivity.this, getString(R.string.set_fail));
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
