package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

/**
 * 玩家-启动-米币升级选择结果
 */
@Keep
data class TrackPlayerMiCoinLineChoose(
    val op: Int, // 玩家操作
    val transno: String, // 本次服务透传信息
    val vendorId: String = WalletDataCenter.platform, // 服务商ID
    val gameBiz: String = "hkrpg_cn", // 游戏业务标识
    val entrance: Int = WalletDataCenter.mode
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
