package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

//玩家设置信息汇总
@Keep
data class TrackPlayerSettingInfoSummary(
    val SettingName: String,//设置名称
    val before: String,//设置前值
    val after: String,//设置后值
    val source: Int,//来源
    val vendorId: String = WalletDataCenter.getPlatform()//平台ID
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
