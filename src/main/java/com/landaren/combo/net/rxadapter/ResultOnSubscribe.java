/*
 * Adapts a stream of responses into a stream of Results that never signals onError. Each response
 * becomes Result.response, whatever its HTTP status.
 */
package com.landaren.combo.net.rxadapter;

import com.landaren.combo.net.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * Wraps every response, and the error of a call that got none, in a Result; the stream itself
 * never fails.
 */
final class ResultOnSubscribe<T> implements Observable.OnSubscribe<Result<T>> {
    private final Observable.OnSubscribe<Response<T>> upstream;

    ResultOnSubscribe(Observable.OnSubscribe<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void call(final Subscriber<? super Result<T>> subscriber) {
        upstream.call(new Subscriber<Response<T>>(subscriber) {
            @Override
            public void onNext(Response<T> response) {
                subscriber.onNext(Result.response(response));
            }

            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // An upstream error is turned into one Result.error item followed by completion,
                // so the failure arrives as data rather than as onError.
                subscriber.onNext(Result.<T>error(e));
                subscriber.onCompleted();
            }
        });
    }
}
