/*
 * Tracking record for an update prompt whose base fields take the wallet's current free time and
 * coin count at construction.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

/**
 * Keeps this class and its members from being removed or renamed by code shrinking.
 */
@Keep
public data class TrackUpdateShow(
    val gameBiz: String = "hkrpg_cn",
    val op: Int,
    val updateType: Int,
    val sourceType: Int,
    val targetVersion: String,
    val transno: String
) : CommonTrackBodyInfo(
    leftFreeTime = WalletDataCenter.freeTime,
    coin1 = WalletDataCenter.coinCount,
)
