/*
 * Tracking payload with a transaction number; base fields snapshot WalletDataCenter values at
 * construction.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackGamePadTips(
    val transno: String
) : CommonTrackBodyInfo(
    WalletDataCenter.freeTime,
    WalletDataCenter.coinCount
)
