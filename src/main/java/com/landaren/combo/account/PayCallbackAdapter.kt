/*
 * Adapts the SDK pay result into the account module's pay callback and records each outcome.
 * Success reports attribution before telling the caller; every other outcome calls the caller
 * first. MDKTracker traces success with 9 and failures and cancels with 10. A pay_final_callback
 * report carries 0 for success, -107 for failure and -108 for cancel or unknown.
 */
package com.landaren.combo.account

import com.torvinor.module.platform.trace.MDKTracker
import com.landaRen.sdk.platform.MiHoYoSDKProxy
import com.landaRen.sdk.platform.callback.PayCallback
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.interf.IAccountModule

/**
 * amount and gameProductId are used only for the attribution report on success.
 */
class PayCallbackAdapter(
    val amount: Int?, val gameProductId: String?,
    val callback: IAccountModule.IPayCallback
) : PayCallback {
    /**
     * Coded failures pass the SDK code through and are traced, but they send no pay_final_callback
     * report.
     */
    override fun onFailedWithCode(type: Int, code: Int, msg: String?) {
        callback.onFailure(code, RuntimeException(msg))
        MDKTracker.tracePay(type, 10, mapOf("order_no" to
                MiHoYoSDKProxy.getInstance().lastOrderId))
    }

    override fun onUnknown(msg: String?) {
        callback.onUnknown(msg)
        //对外回调Unknown，内部上报Cancel
        MDKKibanaReport.payModuleKibanaReport("pay_final_callback",
            mapOf("msg" to "miHoYo sdk pay onUnknown",
                "order" to MiHoYoSDKProxy.getInstance().lastOrderId,
                "desc" to msg), -108)
    }


    /**
     * Attribution gets the order id, or an empty string if it is null, and a null amount becomes
     * the text "null". For example, payType 2 is reported as Wechat, and any type other than 1 to
     * 3 is reported as unknown.
     */
    override fun onSuccess(payType: Int, orderId: String?, updateUserData: Map<String, Any>) {
        ComboInternal.attributionInternal()?.reportPay(
            mapOf(
                "transactionId" to (orderId ?: ""),
                "currencyAmount" to amount.toString(),
                "currencyType" to "CNY",
                "paymentType" to when (payType) {
                    1 -> {
                        "Alipay"
                    }
                    2 -> {
                        "Wechat"
                    }
                    3 -> {
                        "Huabei"
                    }
                    else -> {
                        "unknown"
                    }
                },
                "productID" to (gameProductId?:"")
            )
        )

        callback.onSuccess("miHoYo sdk pay success.", orderId, updateUserData)
        MDKTracker.tracePay(payType, 9, mapOf("order_no" to
                MiHoYoSDKProxy.getInstance().lastOrderId))
        // Unlike the failing paths, this report uses the orderId passed in rather than the proxy's
        // lastOrderId.
        MDKKibanaReport.payModuleKibanaReport("pay_final_callback",
            mapOf("msg" to "miHoYo sdk pay success", "order" to orderId),
            0)
    }

    override fun onFailed(payType: Int, msg: String?) {
        callback.onFailure(-999, RuntimeException(msg))
        MDKTracker.tracePay(payType, 10, mapOf("order_no" to
                MiHoYoSDKProxy.getInstance().lastOrderId))
        MDKKibanaReport.payModuleKibanaReport("pay_final_callback",
            mapOf("msg" to "miHoYo sdk pay failed", "order" to MiHoYoSDKProxy.getInstance().lastOrderId, "payType" to payType, "desc" to msg),
            -107)
    }

    override fun onCancel(payType: Int, msg: String?) {
        callback.onCancel(msg)
        MDKTracker.tracePay(payType, 10, mapOf("order_no" to
                MiHoYoSDKProxy.getInstance().lastOrderId))
        MDKKibanaReport.payModuleKibanaReport("pay_final_callback",
            mapOf("msg" to "miHoYo sdk pay cancel", "order" to MiHoYoSDKProxy.getInstance().lastOrderId, "payType" to payType, "desc" to msg),
            -108)
    }
}
