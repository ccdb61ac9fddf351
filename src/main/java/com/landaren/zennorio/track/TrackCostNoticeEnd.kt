package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

/**
 * 埋点 -> 资费通知界面关闭
 *
 * @param transno                流水号
 * @param gameBiz                游戏业务号
 * @param result                 点击结果
 * @param checkBox               是否勾选
 */
@Keep
data class TrackCostNoticeEnd(
    val transno: String,
    val gameBiz: String,
    val result: Int,
    val checkBox: Boolean
) : CommonTrackBodyInfo(
    leftFreeTime = WalletDataCenter.getFreeTime(),
    coin1 = WalletDataCenter.getCoinCount(),
)
