/*
 * Tags a component's state with optional data; the shared lazy instance holds null.
 */
package com.landaren.sdk.payplatform.cashier.viewmodel.base

/**
 * 用于展示不同组件所处的不同状态
 *
 */
open class SubStatus<T>(
    val data: T?,
) {
    companion object {
        val generalStatus: SubStatus<Any> by lazy {
            SubStatus(null)
        }
    }
}
