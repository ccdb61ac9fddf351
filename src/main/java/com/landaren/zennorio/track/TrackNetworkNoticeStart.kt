/*
 * Tracking payload of transno, gameBiz and source, with no result, that passes WalletDataCenter's
 * freeTime and coinCount, read at construction, to CommonTrackBodyInfo.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackNetworkNoticeStart (
    val transno:String,
    val gameBiz:String,
    val source:Int,
):CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
