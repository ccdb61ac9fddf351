/*
 * Holds a result code and error_msg, plus wallet free time and coin count captured on
 * construction.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackPlayerCoinRedeem(
        val result: Int,
        val error_msg: String
) : CommonTrackBodyInfo(WalletDataCenter.getFreeTime(), WalletDataCenter.getCoinCount()) {
}
