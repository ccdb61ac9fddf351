/*
 * Continues a pay request once an order id exists. onSuccess passes the stored product fields, the
 * new order id, the pay type and two extras to AccountModule.pay. The nested IPayCallback turns
 * each pay outcome into an IInvokeCallback result, and errors from order creation arrive through
 * onFailure. Every method first checks runtimeDirector, and when its index is redirected it hands
 * its arguments to invocationDispatch and skips the body.
 */
package com.landaren.combo.account

import com.torvinor.module.platform.utils.PlatformTools
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * Keeps the product fields from the original request so they can be joined with the order id that
 * arrives later; amount is read only for the attribution report.
 */
internal class PayForInvokeCallback(
    private val gameProductId: String?,
    private val productName: String?,
    private val productDesc: String?,
    private val expend: String?,
    private val currency: String?,
    private val goodsPlat: String?,
    private val bizMeta: String?,
    private val amount: Int?,
    private val callback: IInvokeCallback
) : ComboLoginManager.ICreateOrderIdCallback {
    override fun onSuccess(realOrderId: String?, payType: Int?, ext1: String?, ext2: String?) {
        runtimeDirector?.takeIf {
            it.isRedirect(0)
        }?.run {
            invocationDispatch(0, this@PayForInvokeCallback,arrayOf(realOrderId,payType,ext1,ext2))
            return
        }
        AccountModule.pay(payType, gameProductId, productName, productDesc, expend, realOrderId, currency, ext1, ext2, goodsPlat, bizMeta, object : IAccountModule.IPayCallback {
            override fun onSuccess(message: String, gameOrderId: String?, data: Map<String, Any?>) {
                runtimeDirector?.takeIf {
                    it.isRedirect(0)
                }?.let {
                    it.invocationDispatch(0, this,arrayOf(message,gameOrderId,data))
                    return
                }
                // Channel id 1 skips the attribution report. Other channels report with currency
                // fixed to "CNY" and payment type "unknown". Null order or product ids become "",
                // and a null amount becomes the text "null" through toString.
                if (SDKInfo.getChannelId() != 1) {
                    val attributionInternal = ComboInternal.attributionInternal()
                    attributionInternal?.reportPay(mapOf("transactionId" to (realOrderId ?: ""), "currencyAmount" to amount.toString(), "currencyType" to "CNY", "paymentType" to "unknown","productID" to (gameProductId ?: "")))
                }
                // Each data entry becomes a pair with null values replaced by "", so a map of "a"
                // to null is passed as "a" to "".
                callback.callbackSuccess("$message orderId: $gameOrderId", *data.map { it.key to (it.value ?: "") }.toTypedArray())
            }

            override fun onCancel(message: String?) {
                runtimeDirector?.takeIf {
                    it.isRedirect(2)
                }?.let {
                    it.invocationDispatch(2, this,arrayOf(message))
                    return
                }
                callback.callback(-108, "mdk pay cancel: $message")
            }

            override fun onFailure(code: Int, e: Exception) {
                runtimeDirector?.takeIf {
                    it.isRedirect(1)
                }?.let {
                    it.invocationDispatch(1, this,arrayOf(code,e))
                    return
                }
                // Code -107 on a channel other than 1 adds the localized "pay_failed_common_error"
                // string. Every code is passed to the caller as -107.
                if (SDKInfo.getChannelId() != 1 && code == -107) {
                    callback.callback(
                        -107,
                        "mdk pay failed cause: ${e.message}.",
                        PlatformTools.getString("pay_failed_common_error")
                    )
                } else {
                    callback.callback(-107, "mdk pay failed cause: ${e.message}.")
                }
            }

            override fun onUnknown(message: String?) {
                runtimeDirector?.takeIf {
                    it.isRedirect(3)
                }?.let {
                    it.invocationDispatch(3, this,arrayOf(message))
                    return
                }
                // An unknown outcome is reported like a cancel: code -108 with the cancel text.
                callback.callback(-108, "mdk pay cancel: $message")
            }
        })
    }

    override fun onFailure(code: Int, message: String) {
        runtimeDirector?.takeIf {
            it.isRedirect(1)
        }?.run {
            invocationDispatch(1, this@PayForInvokeCallback,arrayOf(code,message))
            return
        }
        // Code 141 goes through with the raw message. Other codes keep their value but get the
        // "mdk pay onFailure" prefix, and the localized common error is added only for -107
        // outside channel 1.
        when (code) {
            141 -> {
                callback.callback(code, message)
            }
            else -> {
                if (SDKInfo.getChannelId() != 1 && code == -107) {
                    callback.callback(code, "mdk pay onFailure: $message", PlatformTools.getString("pay_failed_common_error"))
                } else {
                    callback.callback(code, "mdk pay onFailure: $message")
                }
            }
        }
    }
    private companion object {
        private var runtimeDirector: RuntimeDirector? = null
    }
}
