package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

/**
 * 埋点 -> 下载失败
 *
 * @param gameBiz                        游戏业务号
 * @param updateType                     更新类型
 * @param targetVersion                  目标版本号
 * @param reason                         失败原因
 */
@Keep
data class TrackDownloadFailed(
    val gameBiz: String = "hkrpg_cn",
    val updateType: Int,
    val targetVersion: String,
    val reason: Int
) : CommonTrackBodyInfo(
    leftFreeTime = WalletDataCenter.getFreeTime(),
    coin1 = WalletDataCenter.getCoinCount(),
)
