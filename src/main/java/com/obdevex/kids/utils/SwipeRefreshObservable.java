package com.obdevex.kids.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * 下拉刷新：每次下拉发出一项
 */
public class SwipeRefreshObservable extends Observable<Object> {

    private final SwipeRefreshLayout layout;

    public SwipeRefreshObservable(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    protected void subscribeActual(final Observer<? super Object> observer) {
        MainThreadDisposable disposable = new MainThreadDisposable() {
            @Override
            protected void onDispose() {
                layout.setOnRefreshListener(null);
            }
        };
        observer.onSubscribe(disposable);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!disposable.isDisposed()) {
                    observer.onNext(layout);
                }
            }
        });
    }
}
