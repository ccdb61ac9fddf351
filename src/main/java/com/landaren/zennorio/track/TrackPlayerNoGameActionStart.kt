/*
 * Tracking body with transno, stage and stage_duration; its parent gets wallet freeTime and
 * coinCount when built.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackPlayerNoGameActionStart(
    val transno: String,
    val stage: String,
    val stage_duration: Int
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
