/*
 * Payload wrapping a raw list of maps, with the wallet's free time and coin count.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

@Keep
data class TrackPlayerGameSetting(
    val abtest_info_raw: List<Map<String, Any>>,
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
