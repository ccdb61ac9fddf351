/*
 * Minimal lifecycle presenter whose create and destroy do nothing, with UIStack tracing enabled.
 */
package com.landaren.combo.plugin.ui

/**
 *最简的生命周期拦截器，无RX订阅管理器
 */
abstract class BaseInterfacePresenterWithOutSub(val currentInterfaceId: String) :
    IUILifecycle {

    override fun needTraceUIStack(): Boolean = true

    override fun onCreate() {}

    override fun onDestroy() {}

}
