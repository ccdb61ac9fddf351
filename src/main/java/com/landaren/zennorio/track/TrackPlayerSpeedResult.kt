package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

//TrackPlayerSpeedResult数据类，用于记录玩家速度结果
@Keep
data class TrackPlayerSpeedResult(
    val speed_trans_no: String,//速度交易编号
    val action_timing: Int,//操作时机
    val speed_result: String,//速度结果
    val type: Int//类型
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
