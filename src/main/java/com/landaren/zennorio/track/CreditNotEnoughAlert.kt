/*
 * Tracking body for a not-enough-credit alert. It carries an op value plus the free time and coin
 * count read from WalletDataCenter when the body is constructed.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class CreditNotEnoughAlert(
    val op: Int,
) : CommonTrackBodyInfo(
    leftFreeTime = WalletDataCenter.freeTime,
    coin1 = WalletDataCenter.coinCount,
) {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
