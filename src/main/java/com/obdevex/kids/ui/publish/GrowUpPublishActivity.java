package com.obdevex.kids.ui.publish;

import android.os.Parcelable;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.utils.PromptUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 发布成长日记：从聊天图片、手机照片和聊天语音里选，发布后成长日记页刷新
 */
@EActivity
public class GrowUpPublishActivity extends BaseActivity {

    @Extra("terminal")
    Terminal terminal;
    @Bean(GrowUpPublishViewDelegateImp.class)
    GrowUpPublishViewDelegate viewDelegate;
    @Bean(GrowUpPublishModelImp.class)
    GrowUpPublishModel model;

    private Disposable disposable;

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
        // 各页的列表在 Fragment 建好时才查，那时手表已经交给了模型
        model.setTerminal(terminal);
        disposable = viewDelegate
                .onPublish()
                .filter(new Predicate<ArrayList<Parcelable>>() {
                    @Override
                    public boolean test(@NonNull ArrayList<Parcelable> items) throws Exception {
                        return !items.isEmpty();
                    }
                })
                .flatMap(new Function<ArrayList<Parcelable>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull ArrayList<Parcelable> items) throws Exception {
                        showProgress();
                        return model.publish(new ArrayList<>(items));
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean ok) throws Exception {
                        hideProgress();
                        if (ok) {
                            PromptUtil.toast(getApplicationContext(), R.string.publish_success);
                            EventBus.getDefault().post(Event.REFRESH_LIST);
                            finish();
                        } else {
                            PromptUtil.toast(getApplicationContext(), R.string.publish_fail);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
