/*
 * Runs the group chat settings screen for one Terminal. afterViews subscribes to view actions and
 * model results, collecting them in a CompositeDisposable that onDestroy disposes. Clearing the
 * history posts CLEAR_CHAT_LOG on EventBus for the chat screen to handle. The do-not-disturb
 * switch takes its first state from model.isDistrub and sends each change through
 * model.updateDistrub. The silent-time list is fetched again on every onStart.
 */
package com.obdevex.kids.ui.groupchatsettings;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QuerySilenceResult;
import com.obdevex.kids.utils.PromptUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 群聊设置
 *
 */
@EActivity
public class SettingsActivity extends BaseActivity {


    @Extra("terminal")
    Terminal terminal;
    @Bean(SettingsViewDelegateImp.class)
    SettingsViewDelegate viewDelegate;
    @Bean(SettingsModelImp.class)
    SettingsModel model;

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
        Disposable disposable;

        disposable = viewDelegate
                .onClear()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // The clear itself happens wherever CLEAR_CHAT_LOG is handled, and the
                        // success toast is shown right after posting without waiting for any
                        // result.
                        EventBus.getDefault().post(Event.CLEAR_CHAT_LOG);
                        PromptUtil.toast(getApplicationContext(), com.obdevex.kids.R.string.clear_success);
                    }
                });
        compositeDisposable.add(disposable);


        disposable = model
                .isDistrub(terminal)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        viewDelegate.setIsDistrub(aBoolean);
                    }
                });
        compositeDisposable.add(disposable);

        disposable = viewDelegate
                .onUpdateDistrub()
                .flatMap(new Function<Boolean, ObservableSource<BasicResult>>() {
                    @Override
                    public ObservableSource<BasicResult> apply(@NonNull final Boolean aBoolean) throws Exception {
                        return model.updateDistrub(aBoolean, terminal)
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(@NonNull Throwable throwable) throws Exception {
                                        viewDelegate.setIsDistrub(!aBoolean);
                                        PromptUtil.toast(getApplicationContext(), com.obdevex.kids.R.string.set_fail);
                                    }
                                });
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                })
                .retry()
                .subscribe();
        compositeDisposable.add(disposable);


        // Only the view is updated here; the terminal field keeps the extra's value for later
        // model calls.
        disposable = RxBus
                .getInstance()
                .register(Terminal.class)
                .subscribe(new Consumer<Terminal>() {
                    @Override
                    public void accept(@NonNull Terminal terminal) throws Exception {
                        viewDelegate.setTerminal(terminal);
                    }
                });
        compositeDisposable.add(disposable);


        EventBus.getDefault().register(this);

    }

    public void onEvent(Event message) {
        switch (message) {
            case BACK_HOMEACTIVITY:
                finish();
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the list is fetched again when the screen returns. onSubscribe
        // hands the Disposable to compositeDisposable so onDestroy cancels it. Errors are ignored,
        // leaving whatever list was shown before.
        model.getSilentTime(terminal).subscribe(new Observer<List<QuerySilenceResult.Data>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull List<QuerySilenceResult.Data> datas) {
                viewDelegate.setSilentList(datas);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers the case where afterViews never ran, so the composite was never
        // created.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

}
