/*
 * Base subscriber for requests with no screen to report to. onNext hands each item to the
 * subclass's call method, onError only logs a warning through LogUtils, and onCompleted does
 * nothing locally. Each method first offers the call to the static RuntimeDirector hook under its
 * own index.
 */
package com.landaRen.sdk.platform.common.http;

import util.EmptyArgs;

import com.landaRen.support.utils.LogUtils;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import rx.Subscriber;

/**
 * Function : 静默请求调用，错误只记录日志
 */
public abstract class NoContextSubscriber<T> extends Subscriber<T> {
    public static RuntimeDirector m__m;

    public abstract void call(T t);

    @Override
    public void onError(Throwable e) {
        RuntimeDirector m__m = NoContextSubscriber.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            m__m.invocationDispatch(1, this, new Object[]{e});
            return;
        }
        // The error is swallowed here; subclasses that need failure handling must override
        // onError.
        LogUtils.w(e);
    }

    @Override
    public void onNext(T t) {
        RuntimeDirector m__m = NoContextSubscriber.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            m__m.invocationDispatch(2, this, new Object[]{t});
            return;
        }
        call(t);
    }

    @Override
    public void onCompleted() {
        RuntimeDirector m__m = NoContextSubscriber.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
    }

}
