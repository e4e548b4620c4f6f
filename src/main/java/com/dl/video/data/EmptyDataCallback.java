/*
 * No-op callback where subclasses may override only onSuccess, since onError and onComplete are
 * final.
 */
package com.dl.video.data;

public class EmptyDataCallback<T> implements DataCallback<T> {
    @Override
    public void onSuccess(T data) {
    }

    @Override
    public final void onError(String message) {
    }

    @Override
    public final void onComplete() {
    }
}
