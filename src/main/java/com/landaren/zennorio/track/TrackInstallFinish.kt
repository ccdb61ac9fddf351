package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

/**
 * 此类型为： 安装结束时埋点信息
 */
@Keep
data class TrackInstallFinish(
    val apk: String,    // apk 名
    val md5: String,    // apk md5
    val targetVersion: String,  // 安装完成版本
    val isPass: Int,   // 安装是否通过
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
