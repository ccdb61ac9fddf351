/*
 * Runs after payment succeeds. It reports the payment to attribution and then returns success to
 * the game, together with the user data held in PayPlatformHandler.updateUserData.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.torvinor.module.pay.platform.PayPlatformHandler
import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.framework.ComboInternal

/**
 * 支付成功回调，用于上报attribution pay 数据并回调游戏
 */
class CreateOrderFlowSuccess(
    private val orderInfoEntry: CreateOrderV2Entity?,
    private val amount: Int?,
    private val gameProductId: String?,
    private val callback: IInvokeCallback
) : Function0<Unit> {
    override fun invoke() {
        // The map entries are turned into an array of pairs so they can be spread into the vararg
        // of callbackSuccess.
        val gameUserData = PayPlatformHandler.updateUserData.map {
            it.key to it.value
        }.toTypedArray()
        // currencyAmount uses the constructor amount, so a null amount is reported as "null". A
        // missing order number or product id becomes an empty string.
        ComboInternal.attributionInternal()?.reportPay(
            mapOf(
                "transactionId" to (orderInfoEntry?.orderNo
                    ?: ""),
                "currencyAmount" to "${amount}",
                "currencyType" to "CNY",
                "paymentType" to "payment-cn",
                "productID" to (gameProductId ?: "")
            )
        )
        // The success callback runs after the report, so the report is made before the game is
        // told.
        callback.callbackSuccess(
            "miHoYo sdk pay success." +
                "orderId: ${orderInfoEntry?.orderNo}",
            *gameUserData
        )
    }
}
