package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

//TrackPlayerSettingClick类，用于追踪玩家设置的点击操作
@Keep
data class TrackPlayerSettingClick(
    val settingno: String,//设置编号
    val op: Int,//操作类型
    val is_redspot: Int = 0
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
