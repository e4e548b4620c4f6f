/*
 * Result callback for asynchronous loads: value, error message, or completion.
 */
package com.dl.video.data;

public interface DataCallback<T> {
    void onSuccess(T data);

    void onError(String message);

    void onComplete();
}
