/*
 * Handles the reply to an order-creation request. On success it hides the progress view and passes
 * the order number, the amount as an Int, the foreign serial and the encoded order to the
 * constructor's lambda. A null body or any failure reports pay result -109 to CallbackManager
 * instead. Failures first show a dialog or a toast to the user.
 */
package com.torvinor.module.platform

import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.view.EnsureTipsDialog
import com.torvinor.framework.view.ProgressViewUtils
import com.torvinor.module.platform.utils.PlatformTools
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.support.ToastUtils

internal class CreateOrderCallback(private val callback: (String, Int, String, String) -> Unit) :
        ComboResponseCallback<PlatformApiServer.CreateOrderEntity>() {
    override fun onSuccess(data: PlatformApiServer.CreateOrderEntity?) {
        ProgressViewUtils.hide(SDKConfig.getInstance().activity)
        if (data == null) {
            // A null body counts as a failed order, so the lambda is never called.
            CallbackManager.instance.callPayResult(-109, "create order failed,the data is null!")
            return
        }

        callback.invoke(data.orderNo, data.amount.toInt(), data.foreignSerial, data.encodeOrder)
    }

    override fun onFailure(statusCode: Int, throwable: Throwable) {
        when (statusCode) {
            122, 135 -> {
                // these codes show the server message in a dialog instead of a toast
                EnsureTipsDialog(SDKConfig.getInstance().activity, throwable.message, PlatformTools.getString("tips_ok")).apply {
                    setEnsureListener {
                        dismiss()
                    }
                }.show()
            }
            else -> ToastUtils.show(PlatformTools.getString("createOrder_failed"))
        }
        // The message carries the status code and the throwable text. Unlike onSuccess, the
        // progress view is hidden only after this report.
        CallbackManager.instance.callPayResult(-109, "create order failed,code is $statusCode and the msg is ${throwable.message}")
        ProgressViewUtils.hide(SDKConfig.getInstance().activity)
    }
}
