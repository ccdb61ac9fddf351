/*
 * Tracking payload of transno, gameBiz, source and result that passes WalletDataCenter's freeTime
 * and coinCount, read at construction, to CommonTrackBodyInfo.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackNetworkNoticeEnd (
    val transno:String,
    val gameBiz:String,
    val source:Int,
    val result:Int,
):CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
