package com.obdevex.kids.utils;

import com.obdevex.kids.network.NetworkClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 在网络线程池上执行，在主线程上回调
 */
public class ThreadTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(NetworkClient.scheduler)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
