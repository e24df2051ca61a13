package com.sysaza.project.utils;

/**
 * Answer of a request made through Controller2, always on the main thread: onSuccess with the
 * parsed reply or onError with a message, then closeRefresh.
 */
public interface RetrofitListener<T> {
    void onSuccess(T data);

    void onError(String msg);

    void closeRefresh();
}
