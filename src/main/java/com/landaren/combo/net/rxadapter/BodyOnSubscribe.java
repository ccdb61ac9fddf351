/*
 * Adapts a stream of responses into a stream of bodies: each successful response passes on its
 * body, and the first unsuccessful one ends the stream with its own throwable or, if it has none,
 * an HttpException built from it.
 */
package com.landaren.combo.net.rxadapter;

import com.landaren.combo.net.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * Turns responses into their bodies: a 2xx response gives its body, any other an HttpException.
 */
final class BodyOnSubscribe<T> implements Observable.OnSubscribe<T> {
    private final Observable.OnSubscribe<Response<T>> upstream;

    BodyOnSubscribe(Observable.OnSubscribe<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void call(final Subscriber<? super T> subscriber) {
        // Passing the downstream subscriber to this constructor (RxJava 1) shares its subscription
        // list, so unsubscribing downstream also unsubscribes this upstream subscriber.
        upstream.call(new Subscriber<Response<T>>(subscriber) {
            // Set once this subscriber has already sent onError, so any later onCompleted or
            // onError from upstream is dropped and downstream sees exactly one terminal event.
            private boolean terminated;

            @Override
            public void onNext(Response<T> response) {
                if (response.isSuccessful()) {
                    subscriber.onNext(response.getBody());
                } else {
                    terminated = true;
                    subscriber.onError(response.getThrowable() != null
                            ? response.getThrowable() : new HttpException(response));
                }
            }

            @Override
            public void onCompleted() {
                if (!terminated) {
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!terminated) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
