/*
 * Handles the create-order response for a purchase. A null entity fails with -109. Otherwise the
 * order is reported to attribution, when that module is installed, with its amount, a fixed CNY
 * currency, the product id and the order number, and the order data is passed to the caller.
 * Failures are mapped to a caller error code and a user-facing alert or toast.
 */
package com.landaren.combo.account

import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.view.ProgressViewUtils
import com.torvinor.module.platform.CommonUIManager
import com.torvinor.module.platform.PlatformApiServer
import com.torvinor.module.platform.utils.PlatformTools
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.support.ToastUtils

/**
 * 请求下单的回调处理
 */
class CreateOrderIdResponseCallback(
    private val createOrderIdCallback: ComboLoginManager.ICreateOrderIdCallback,
    private val productId: String?,
) : ComboResponseCallback<PlatformApiServer.CreateOrderEntity>() {

    override fun onSuccess(entity: PlatformApiServer.CreateOrderEntity?) {
        // Progress is hidden first, so it closes on both the null path and the success path.
        ProgressViewUtils.hide(SDKConfig.getInstance().activity)
        if (entity == null) {
            createOrderIdCallback.onFailure(
                -109,
                "create order failed,the data is null!"
            )
            return
        }
        ComboInternal.attributionInternal()?.run {
            val currencyAmount = "currencyAmount" to "${entity.amount}"
            val currencyType = "currencyType" to "CNY"
            // A null productId or orderNo becomes an empty string, so the reported map never holds
            // null values.
            val productIdPair = "productID" to (productId ?: "")
            val transactionId = "transactionId" to (entity.orderNo ?: "")
            reportOrder(
                mapOf(
                    currencyAmount,
                    currencyType,
                    productIdPair,
                    transactionId
                )
            )
        }
        createOrderIdCallback.onSuccess(
            entity.orderNo,
            entity.amount.toInt(),
            entity.foreignSerial,
            entity.encodeOrder
        )
    }

    /**
     * 针对，个别登录错误及充值错误，SDK拦截处理提示。
     * @param code Int
     * @param t Throwable
     */
    override fun onFailure(code: Int, t: Throwable) {
        val message = t.message ?: ""
        // Codes 135 and 122 show a native alert with the server message and map to -109. Code 141
        // passes through unchanged with no UI. Any other code shows a generic toast and maps to
        // -109. For example, code 141 gives the caller 141, and code 500 gives it -109.
        val errorCode = when (code) {
            135, 122 -> {
                CommonUIManager.showDefaultNativeAlert(
                    message,
                    PlatformTools.getString("tips_ok"),
                    !ConfigCenter.currentConfig().isOversea
                )
                -109
            }
            141 -> code
            else -> {
                ToastUtils.show(PlatformTools.getString("createOrder_failed"))
                -109
            }
        }
        createOrderIdCallback.onFailure(
            errorCode,
            "create order failed,code is $code and the msg is $message"
        )
        ProgressViewUtils.hide(SDKConfig.getInstance().activity)
    }
}
