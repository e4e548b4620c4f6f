/*
 * Wires the voice reminder screen: the view delegate exposes user actions as observables, these
 * are turned into model calls, and the results are pushed back into the delegate. afterviews
 * builds four subscriptions (refresh, single delete, delete-all and the RxBus REFRESH_LIST event)
 * and collects every disposable in compositeDisposable, which onDestroy disposes. Each action
 * stream reports a failure through onNetworkError and then resubscribes, and a server reply with a
 * nonzero code goes to onServerError. The permission request runs last, once the streams are in
 * place.
 */
package com.obdevex.kids.ui.voice_remind;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.VoiceScheduleListResult;
import com.obdevex.kids.utils.PermissionsUtil;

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

@EActivity
public class Voice_remindActivity extends BaseActivity {

    /**
     * Injected by AndroidAnnotations from the "terminal" intent extra; it is handed to the
     * delegate and passed to every model call.
     */
    @Extra("terminal")
    Terminal terminal;

    @Bean(Voice_remind_ViewDelegateImp.class)
    Voice_remind_ViewDelegate voice_remind_viewDelegate;
    @Bean(Voice_remind_ModelImp.class)
    Voice_remind_Model voice_remind_model;

    /**
     * Holds every subscription made by this activity, including the one refreshData adds in
     * onSubscribe, so a single dispose in onDestroy ends them all.
     */
    CompositeDisposable compositeDisposable;

    /**
     * Operation codes passed with error callbacks so the delegate can tell a failed list load from
     * a failed delete; delete-all also reports as OPERATION_DELETE.
     */
    final static int OPERATION_LIST = 100;
    final static int OPERATION_DELETE = 101;

    /**
     * Item whose delete result has just arrived. The BasicResult does not carry the item, so the
     * success handler reads it from here.
     */
    VoiceScheduleListResult.Data tmp;

    @Override
    public ViewDelegate getViewDelegate() {
        return voice_remind_viewDelegate;
    }

    @Override
    public Model getModel() {
        return voice_remind_model;
    }

    @AfterViews
    void afterviews() {
        // Created first because each subscription below is added to it; onDestroy checks it for
        // null in case the activity is destroyed before this method has run.
        compositeDisposable = new CompositeDisposable();
        //provide the terminal to viewdelegate
        voice_remind_viewDelegate.setTerminal(terminal);

        //refresh data
        Disposable disposable = voice_remind_viewDelegate.onRefresh().flatMap(new Function<Object, ObservableSource<List<VoiceScheduleListResult.Data>>>() {
            @Override
            public ObservableSource<List<VoiceScheduleListResult.Data>> apply(@NonNull Object o) throws Exception {
                return voice_remind_model.getData(terminal);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                voice_remind_viewDelegate.onNetworkError(OPERATION_LIST);
            }
        }).retry().subscribe(new Consumer<List<VoiceScheduleListResult.Data>>() {
            @Override
            public void accept(@NonNull List<VoiceScheduleListResult.Data> datas) throws Exception {
                voice_remind_viewDelegate.setData(datas);
            }
        });

        compositeDisposable.add(disposable);

        //delete data
        disposable = voice_remind_viewDelegate.onDelete().flatMap(new Function<VoiceScheduleListResult.Data, ObservableSource<BasicResult>>() {
            @Override
            public ObservableSource<BasicResult> apply(@NonNull final VoiceScheduleListResult.Data data) throws Exception {
                // Stored when this request's result arrives so deleteSuccess receives the same item
                // that was sent.
                return voice_remind_model.delete(data, terminal).doOnNext(new Consumer<BasicResult>() {
                    @Override
                    public void accept(@NonNull BasicResult result) throws Exception {
                        tmp = data;
                    }
                });
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                voice_remind_viewDelegate.onNetworkError(OPERATION_DELETE);
            }
        }).retry().subscribe(new Consumer<BasicResult>() {
            @Override
            public void accept(@NonNull BasicResult result) throws Exception {
                // A code of 0 means success; deleteSuccess receives the item stored in tmp by the
                // doOnNext above, which runs before this consumer for the same result.
                if (result.code == 0) {
                    voice_remind_viewDelegate.deleteSuccess(tmp);
                } else {
                    voice_remind_viewDelegate.onServerError(OPERATION_DELETE, result.code);
                }
            }
        });

        compositeDisposable.add(disposable);
        //delete all data
        disposable = voice_remind_viewDelegate.onClean().flatMap(new Function<List<VoiceScheduleListResult.Data>, ObservableSource<BasicResult>>() {
            @Override
            public ObservableSource<BasicResult> apply(@NonNull List<VoiceScheduleListResult.Data> datas) throws Exception {
                return voice_remind_model.clean(datas, terminal);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                voice_remind_viewDelegate.onNetworkError(OPERATION_DELETE);
            }
        }).retry().subscribe(new Consumer<BasicResult>() {
            @Override
            public void accept(@NonNull BasicResult result) throws Exception {
                if (result.code == 0) {
                    voice_remind_viewDelegate.setData(null);
                } else {
                    voice_remind_viewDelegate.onServerError(OPERATION_DELETE, result.code);
                }
            }
        });

        compositeDisposable.add(disposable);
        //event bus
        disposable = RxBus.getInstance().register(Event.class).subscribe(new Consumer<Event>() {
            @Override
            public void accept(@NonNull Event event) throws Exception {
                switch (event) {
                    case REFRESH_LIST:
                        refreshData();
                        break;
                }
            }
        });

        compositeDisposable.add(disposable);
        requestPermissions();
    }

    /**
     * Reloads outside the refresh stream, for bus events. The Disposable is added in onSubscribe
     * so onDestroy can cancel a pending request; onError is empty, so a failed reload leaves the
     * current list in place and shows no error.
     */
    private void  refreshData(){
        voice_remind_model.getData(terminal).subscribe(new Observer<List<VoiceScheduleListResult.Data>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull List<VoiceScheduleListResult.Data> datas) {
                voice_remind_viewDelegate.setData(datas);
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
        if (compositeDisposable != null){
            compositeDisposable.dispose();
        }
    }

    //request storage, phone, audio, contacts and location permissions when storage isn't granted
    private void requestPermissions() {
        // Any exception thrown while checking or requesting is printed and swallowed, so it does
        // not propagate out of afterviews.
        try {
            // Runtime permission checks apply only from Android 6.0 (API 23); on earlier versions
            // permissions are granted at install and nothing is requested here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int storagePermission = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Storage permission is the only one checked. If it is missing, the whole group is
                // requested together with the location pair, with request code 0x0010; otherwise
                // only the microphone is requested, so only one request is ever pending.
                if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.LOCATION_HARDWARE, Manifest.permission
                            .READ_PHONE_STATE,
                            Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                            .RECORD_AUDIO, Manifest.permission
                            .READ_CONTACTS, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION}, 0x0010);
                } else {
                    PermissionsUtil.checkRecordAudioPermission(this, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
