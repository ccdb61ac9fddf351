/*
 * Carries transno, gameBiz and result, plus wallet free time and coin count sampled when
 * constructed.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackPlayerAccelerateQueueConfirm(
        val transno: String,
        val gameBiz: String = "hkrpg_cn",
        val result: Int
) : CommonTrackBodyInfo(WalletDataCenter.getFreeTime(), WalletDataCenter.getCoinCount()) {
}
