/*
 * Runs once the order is created. It sets the font path, reports the order to attribution, and
 * then starts the real payment. Three handlers built around the same IInvokeCallback are passed to
 * realPay: one each for success, failure and cancellation. The game is answered through whichever
 * of those fires.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity
import com.torvinor.module.platform.data.SDKData
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.framework.ComboInternal
import com.landaren.sdk.payplatform.Lasion

class CreateOrderFlowReady(
    private val gameProductId: String?,
    private val executor: AbstractPayExecutor,
    private val productName: String?,
    private val priceTier: String?,
    private val amount: Int?,
    private val callback: IInvokeCallback
) : Function1<CreateOrderV2Entity?, Unit> {
    override fun invoke(createOrderEntry: CreateOrderV2Entity?) {
        //先更新 font path
        val context = ComboApplication.getContext()
        // The font path is set only when the manager returns a non-null path; otherwise it is left
        // unchanged.
        ComboFontManager.getFontEntirePathOnlyReady(context)?.let {
            Lasion.setFontPath(it)
        }
        // Missing ids become empty strings. currencyAmount comes from the order entity, not the
        // constructor amount, so a null entity gives "null". If attributionInternal returns null,
        // the whole report is skipped.
        ComboInternal.attributionInternal()?.reportOrder(
            mapOf(
                "aid" to (SDKData.instance.userData?.openId
                    ?: ""),
                "uid" to SDKData.instance.gameData.roleId,
                "currencyAmount" to "${createOrderEntry?.amount}",
                "currencyType" to "CNY",
                "productID" to (gameProductId ?: ""),
                "transactionId" to (createOrderEntry?.orderNo
                    ?: "")
            )
        )
        // The success handler receives the constructor amount, while the order report above uses
        // the entity amount.
        executor.run {
            realPay(
                productName,
                priceTier,
                createOrderEntry,
                CreateOrderFlowSuccess(
                    createOrderEntry,
                    amount,
                    gameProductId,
                    callback,
                ), CreateOrderFlowFailed(callback),
                CreateOrderFlowCancel(callback)
            )
        }
    }
}
