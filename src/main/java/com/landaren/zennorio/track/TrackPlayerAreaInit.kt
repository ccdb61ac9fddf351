/*
 * Holds transno, nodeId and result; wallet free time and coin count are captured at construction.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
class TrackPlayerAreaInit(
        val transno: String,
        val nodeId: String,

        val result: Int
) : CommonTrackBodyInfo(WalletDataCenter.getFreeTime(), WalletDataCenter.getCoinCount()) {
}
