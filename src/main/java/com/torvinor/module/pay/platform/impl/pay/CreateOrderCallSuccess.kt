/*
 * Runs when the create-order request succeeds. It first reports a create_channel_success event,
 * then passes the order entity on to the success handler. The entity may be null.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.torvinor.module.pay.platform.PayPlatformTracker
import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity

/**
 * createOrder 请求成功
 */
class CreateOrderCallSuccess(
    private val orderInfoEntry: CreateOrderV2Entity?,
    private val executor: AbstractPayExecutor,
    private val createOrderSuccess: Function1<CreateOrderV2Entity?, Unit>
) : Function0<Unit> {
    override fun invoke() {
        // A null entity sends null order number and goods id to the tracker; the report is still
        // made.
        PayPlatformTracker.reportEvent(
            "create_channel_success",
            null,
            orderInfoEntry?.orderNo,
            orderInfoEntry?.goodsId,
            executor.payFromType
        )
        // This runs after the report, so the event is recorded before the handler takes over the
        // flow.
        createOrderSuccess.invoke(orderInfoEntry)
    }
}
