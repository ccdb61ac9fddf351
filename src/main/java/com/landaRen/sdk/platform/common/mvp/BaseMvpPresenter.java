/*
 * Holds a screen, its model and a CompositeSubscription created in the constructor; onDestroy
 * unsubscribes that composite.
 */
package com.landaRen.sdk.platform.common.mvp;

import util.EmptyArgs;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import rx.subscriptions.CompositeSubscription;

/**
 * Function : MVP模式的Presenter基础类
 */
public class BaseMvpPresenter<T extends BaseMvpActivity, M extends BaseMvpModel> {
    public static RuntimeDirector m__m;
    public CompositeSubscription compositeSubscription;
    public M mModel;
    public T mActivity;

    public BaseMvpPresenter(T activity, M model) {
        mActivity = activity;
        mModel = model;
        compositeSubscription = new CompositeSubscription();
    }

    public void onDestroy(){
        RuntimeDirector m__m = BaseMvpPresenter.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
            return;
        }
        // Once unsubscribed, a CompositeSubscription immediately unsubscribes anything added
        // later, so this presenter cannot keep new tracked subscriptions after destruction.
        compositeSubscription.unsubscribe();
    }
}
