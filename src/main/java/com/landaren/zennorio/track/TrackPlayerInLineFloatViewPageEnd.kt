/*
 * Tracking record with transaction number, game business, vendor id and result, plus wallet values
 * read when each instance is built.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from dropping or renaming this class and its fields.
 */
@Keep
data class TrackPlayerInLineFloatViewPageEnd(
    val transno: String,
    val gameBiz: String,
    val vendorId: String = WalletDataCenter.getPlatform(),
    val result: Int,
) : CommonTrackBodyInfo(WalletDataCenter.getFreeTime(), WalletDataCenter.getCoinCount())
