/*
 * Hosts a screen for editing a group room's video link and cover picture, and submits the edits.
 * After the views are built it hands the room info to the view delegate, then subscribes to the
 * delegate's submit stream. Each emitted room info shows progress and goes through the model's
 * upload-and-send step. A reply code of 0 returns the room info to the caller with RESULT_OK and
 * closes the screen; picker results are forwarded to the delegate.
 */
package com.obdevex.kids.ui.grouproomvideosetting;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PromptUtil;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class GroupRoomVideoSettingActivity extends BaseActivity {
    /**
     * Shared with the delegate, which launches the photo picker with this code and checks it again
     * when the result comes back.
     */
    public static int REQUEST_CODE = 123;
    @Extra("chatRoomInfo")
    JoinChatRoomResult.Result chatRoomInfo;

    private CompositeDisposable compositeDisposable;
    @Bean(GroupRoomVideoSettingViewDelegateImp.class)
    GroupRoomVideoSettingViewDelegate viewDelegate;

    @Bean(GroupRoomVideoSettingModelImp.class)
    GroupRoomVideoSettingModel model;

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
        viewDelegate.setChatRoomInfo(chatRoomInfo);
        // The delegate's stream is a PublishSubject, so nothing is sent until the finish button
        // emits.
        Disposable disposable = viewDelegate.updataVedeoUrl()
                .flatMap(new Function<JoinChatRoomResult.Result, ObservableSource<BasicResult>>() {
                    @Override
                    public ObservableSource<BasicResult> apply(JoinChatRoomResult.Result chatRoomInfo) throws Exception {
                        showProgress();
                        return model.sendVedeoUrlToServer(chatRoomInfo);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.i(throwable.toString());
                        hideProgress();
                        PromptUtil.toast(GroupRoomVideoSettingActivity.this, "网络异常");
                    }
                })
                .retry()
                .subscribe(new Consumer<BasicResult>() {
                    @Override
                    public void accept(BasicResult basicResult) throws Exception {
                        hideProgress();
                        if (basicResult.code == 0) {
                            Intent intent = new Intent();
                            // This is the field, not the flatMap parameter, but it is the same
                            // object the delegate emitted and the model rewrote. A locally picked
                            // picture therefore comes back as its uploaded URL.
                            intent.putExtra("chatRoomInfo", chatRoomInfo);
                            setResult(RESULT_OK, intent);
                            PromptUtil.toast(GroupRoomVideoSettingActivity.this, "设置成功");
                            finish();
                        }else {
                            PromptUtil.toast(GroupRoomVideoSettingActivity.this, "设置失败");
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onDestroy runs before afterViews has created it.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
