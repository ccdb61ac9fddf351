/*
 * Turns a no-argument cancel event into one call of the cancel handler with a fixed message.
 */
package com.torvinor.module.pay.platform.impl.pay

/**
 * 用户点击取消
 */
class CreateOrderCallCancel(
    private val createOrderCancel: Function1<String?, Unit>
) : Function0<Unit> {
    override fun invoke() {
        createOrderCancel.invoke("消费提醒,用户取消支付")
    }
}
