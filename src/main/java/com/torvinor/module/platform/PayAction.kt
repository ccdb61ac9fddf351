/*
 * Receives the signature, amount, goods amount and supported channels of a payment. It forwards
 * them to PlatformTemp.pay together with the product fields given at construction and the current
 * game data from SDKData.
 */
package com.torvinor.module.platform

import com.torvinor.module.platform.data.SDKData
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class PayAction(private val temp: PlatformTemp?, private val gameProductId: String?,
                private val productName: String?, private val productDesc: String?,
                private val expend: String?, private val currency: String?, private val goodsPlat: String?, private val bizMeta: String?
) : Function4<String?, Int?, String?, String?, Unit> {
    override fun invoke(sign: String?, amount: Int?, goodsAmount: String?, support_channels: String?) {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, arrayOf(sign, amount, goodsAmount, support_channels))
            return
        }
        // A null temp makes the payment do nothing. The order of pay's arguments mixes stored and
        // received values, so each one must be placed by position.
        temp?.pay(amount, gameProductId, productName, productDesc, expend, sign, currency, goodsAmount, support_channels, goodsPlat, bizMeta, SDKData.getInstance().gameData)
    }
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
