/*
 * Creates a debug pay order through the pay service, using the current top activity as the
 * Context.
 */
package com.landaren.zennorio.debug

import android.content.Context
import app.topactivity.TopActivityHolder
import app.service.ServiceLoader2

/**
 * 创建一个调试订单
 */
internal object CreatePayDebugOrderAction: (() -> Unit) {

    override fun invoke() {
        (TopActivityHolder.getTopActivity() as Context).let {
            // Does nothing when no pay service is loaded.
            ServiceLoader2.getPayService()?.payDebugCreateOrder(it)
        }
    }

}
