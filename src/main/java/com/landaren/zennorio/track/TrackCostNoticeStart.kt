package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

/**
 * 埋点 -> 资费通知界面展示
 *
 * @param transno                流水号
 * @param gameBiz                游戏业务号
 */
@Keep
data class TrackCostNoticeStart(
    val transno: String,
    val gameBiz: String,
) : CommonTrackBodyInfo(
    leftFreeTime = WalletDataCenter.getFreeTime(),
    coin1 = WalletDataCenter.getCoinCount(),
)
