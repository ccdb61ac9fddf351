/*
 * Tracking body with start_time and target_version; wallet freeTime and coinCount are read as it
 * is created.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackPlayerPatchDownloadStart(
    val start_time: String,
    val target_version: String
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
