/*
 * Tracking body with start_time, an Int result and target_version, plus wallet values captured
 * when constructed.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackPlayerPatchDownloadEnd(
    val start_time: String, // 开始时间
    val result: Int,
    val target_version: String, // 目标版本
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
