/*
 * Checks the payment parameters before any order is created. The executor's checkPayParams returns
 * the names of the parameters to fill in. When that result is empty, the create-order flow starts.
 * Otherwise the callback gets -107 and the preloaded web state is cleared.
 */
package com.torvinor.module.pay.platform.impl.pay

import android.text.TextUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaren.combo.base.IInvokeCallback

class PayFlowInnerCheck(
    private val executor: AbstractPayExecutor,
    private val productName: String?,
    private val callback: IInvokeCallback,
    private val amount: Int?,
    private val gameProductId: String?,
    private val currency: String?,
    private val productDesc: String?,
    private val expend: String?,
    private val notifyUrl: String?,
    private val priceTier: String?,
    private val goodsPlat: String?,
    private val bizMeta: String?
) :
    Function0<Unit> {
    override fun invoke() {
        // Only productName is passed to the check. The other values go straight to
        // startCreateOrderFlow.
        val paramsToFill = executor.checkPayParams(productName)
        // TextUtils.isEmpty is true for both null and "", so either result lets the flow continue.
        if (TextUtils.isEmpty(paramsToFill)) {
            executor.startCreateOrderFlow(
                amount, gameProductId, currency, productName, productDesc,
                expend, notifyUrl, priceTier, goodsPlat, bizMeta, callback
            )
        } else {
            // The message names the parameters reported by the check. A localized illegal-params
            // string is passed alongside it.
            callback.callback(
                -107,
                "mdk pay failed cause: 支付参数为空，请检查，空参数名为：" + paramsToFill,
                MDKTools.getString("pay_failed_illegal_params")
            )
            // Clearing happens only on this rejection path; the create-order flow handles its own
            // clearing.
            executor.clearPreloadWeb()
        }
    }
}
