package com.landaren.combo.net.rxadapter;

import com.landaren.combo.net.ICall;
import com.landaren.combo.net.Response;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.subscriptions.Subscriptions;

/**
 * Runs a copy of the call on subscription and emits its response; unsubscribing cancels it.
 * A call that fails before any response is emitted as an error.
 */
final class CallExecuteOnSubscribe<T> implements Observable.OnSubscribe<Response<T>> {
    private final ICall<T> originalCall;

    CallExecuteOnSubscribe(ICall<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    public void call(Subscriber<? super Response<T>> subscriber) {
        final ICall<T> call = originalCall.clone();
        subscriber.add(Subscriptions.create(call::cancel));
        Response<T> response;
        try {
            response = call.execute();
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(t);
            }
            return;
        }
        if (subscriber.isUnsubscribed()) {
            return;
        }
        if (response.getRawResponse() == null && response.getThrowable() != null) {
            subscriber.onError(response.getThrowable());
            return;
        }
        subscriber.onNext(response);
        if (!subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
        }
    }
}
