/*
 * Turns a create-order request failure into a call of the failure handler with code -108 and the
 * exception's description.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.landaRen.support.http.APIException

/**
 * createOrder 请求失败
 */
class CreateOrderErrorReport(
    private val createOrderFailed: Function2<Int, String?, Unit>,
    private val e: Throwable
) : Function0<Unit> {
    override fun invoke() {
        // e must be an APIException, because the cast is unchecked.
        createOrderFailed.invoke(-108, (e as APIException).describe)
    }
}
