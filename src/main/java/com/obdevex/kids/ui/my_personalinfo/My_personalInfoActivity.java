/*
 * Connects the profile-edit view delegate to its model. The profile passed in as an extra is shown
 * first. The delegate then feeds two streams: profile edits and phone-number changes. Each item in
 * either stream shows progress, calls the model and hides progress on success or error, and
 * retry() resubscribes after an error so the stream keeps accepting input. A successful profile
 * save is stored as JSON under the current user, posted on EventBus and ends the screen. The back
 * key, activity results and disposal in onDestroy are all handled here too.
 */
package com.obdevex.kids.ui.my_personalinfo;

import android.content.Intent;
import android.view.KeyEvent;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.UserDefault;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import de.greenrobot.event.EventBus;

@EActivity
public class My_personalInfoActivity extends BaseActivity {
    @Bean(My_personalInfoViewDelegateImp.class)
    My_personalInfoViewDelegate my_personalInfoViewDelegate;
    @Bean(My_personalInfoModelImp.class)
    My_personalInfoModel my_personalInfoModel;
    /**
     * Replaced by each submitted edit, so it always holds the version that was last sent.
     */
    @Extra("userinfo")
    GetUserInfoResult userInfoResult;//个人信息

    private CompositeDisposable compositeDisposable;

    @Override
    public ViewDelegate getViewDelegate() {
        return my_personalInfoViewDelegate;
    }

    @Override
    public Model getModel() {
        return my_personalInfoModel;
    }

    @AfterViews
    void afterViews() {
        MobclickAgent.onEvent(this, "aboutMeView");
        // The delegate is filled before the streams below are subscribed.
        my_personalInfoViewDelegate.setUserInfo(userInfoResult);

        compositeDisposable = new CompositeDisposable();
        //更新个人信息
        Disposable updateuserinfo = my_personalInfoViewDelegate.updateUserInfo().flatMap(new Function<GetUserInfoResult, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(@NonNull GetUserInfoResult getUserInfoResult) throws Exception {
                My_personalInfoActivity.this.showProgress();
                // Stored so the success handler serializes the profile that was sent, not the one
                // the screen opened with.
                userInfoResult = getUserInfoResult;
                return my_personalInfoModel.updateUserinfo(getUserInfoResult);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                My_personalInfoActivity.this.hideProgress();
            }
        }).retry().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                My_personalInfoActivity.this.hideProgress();
                // A false result saves nothing, but the screen still closes at the finish() below.
                if (aBoolean) {
                    AppDefault appDefault = new AppDefault();
                    String userid = appDefault.getUserid();
                    // The profile is stored per user, keyed by the id that AppDefault holds.
                    UserDefault userDefault = new UserDefault(userid);
                    String userinfo = new Gson().toJson(userInfoResult);
                    userDefault.setuserInfo(userinfo);
                    // Posts the updated object so that EventBus subscribers elsewhere can refresh.
                    EventBus.getDefault().post(userInfoResult);
                    Logger.i("保存成功/"+userinfo);
                }
                My_personalInfoActivity.this.finish();
            }
        });
        compositeDisposable.add(updateuserinfo);
        //更新关联的手机
        Disposable updatephone = my_personalInfoViewDelegate.updatePhoneNumber().flatMap(new Function<String[], ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(@NonNull String[] strings) throws Exception {
                My_personalInfoActivity.this.showProgress();
                // The array must hold at least two elements. A shorter one throws, and that goes
                // to doOnError and retry like a failed request.
                return my_personalInfoModel.updatePhoneNumber(strings[0], strings[1]);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                My_personalInfoActivity.this.hideProgress();
            }
        }).retry().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                // The result is ignored, and unlike a profile save this one leaves the screen
                // open.
                My_personalInfoActivity.this.hideProgress();
            }
        });
        compositeDisposable.add(updatephone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so that the delegate can handle results from activities it
        // started.
        my_personalInfoViewDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the delegate decides whether and how the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            my_personalInfoViewDelegate.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // compositeDisposable is created only in afterViews, hence the null check. Disposing it
        // ends both streams and their retries.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

}
