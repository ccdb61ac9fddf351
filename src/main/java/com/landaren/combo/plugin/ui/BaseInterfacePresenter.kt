/*
 * Lifecycle presenter that collects Rx subscriptions and drops them on destroy, with stack tracing
 * on.
 */
package com.landaren.combo.plugin.ui

import rx.subscriptions.CompositeSubscription

/**
 *基础的生命周期拦截器，包含Rx订阅管理器
 */
abstract class BaseInterfacePresenter(val currentInterfaceId: String) : IUILifecycle {

    val compositeSubscription = CompositeSubscription()

    override fun onCreate() {}

    override fun onDestroy() {
        // clear() unsubscribes every current subscription but leaves the composite usable for
        // later additions.
        compositeSubscription.clear()
    }

    override fun needTraceUIStack(): Boolean {
        return true
    }
}
