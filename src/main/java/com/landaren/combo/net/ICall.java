/*
 * Declares a cancellable, cloneable call that yields a Response of T, either directly through
 * execute or through enqueue with an ICallback.
 */
package com.landaren.combo.net;

import org.jetbrains.annotations.NotNull;

import okhttp3.Request;

public interface ICall<T> extends Cloneable {
    @NotNull Request request();

    void enqueue( @NotNull ICallback<T> callback);

    @NotNull Response<T> execute();

    void cancel();
    boolean isExecuted();
    boolean isCanceled();

    @NotNull ICall<T> clone();
}
