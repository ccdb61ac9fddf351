/*
 * Tracking body holding transno, stage, stage_duration and durationtime, plus wallet freeTime and
 * coinCount read at construction.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackPlayerNoGameActionEnd(
    val transno: String,
    val stage: String,
    val stage_duration: Int,
    val durationtime: Long
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
