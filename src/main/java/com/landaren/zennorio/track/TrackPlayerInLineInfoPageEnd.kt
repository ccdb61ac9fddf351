/*
 * Carries one tracking record of transno, source and switchno, taking vendorId and superclass
 * values from WalletDataCenter when built.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

@Keep
data class TrackPlayerInLineInfoPageEnd(
        val transno: String,
        val gameBiz: String,
        val source: Int,
        val vendorId: String = WalletDataCenter.platform,
        val switchno: String
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
