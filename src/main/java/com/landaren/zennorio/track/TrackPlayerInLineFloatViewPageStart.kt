/*
 * Holds a tracking body with transno, gameBiz and vendorId, plus wallet free time and coin count
 * read at construction.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

/**
 * vendorId falls back to the current wallet platform only when a caller omits it.
 */
@Keep
data class TrackPlayerInLineFloatViewPageStart(
    val transno: String,
    val gameBiz: String,
    val vendorId: String = WalletDataCenter.getPlatform(),
) : CommonTrackBodyInfo(WalletDataCenter.getFreeTime(), WalletDataCenter.getCoinCount())
