package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

/**
 * PlayerNoActionStart
 * 无操作开始
 * @param transno 用户免费时间使用序列号
 * @param stayactivetime 活跃操作观察时间(s)
 * @param alreadyrecordtime 本次对局内已上传的无操作开始时刻
 */
@Keep
data class TrackPlayerNoActionStart(
        val transno: String,
        val stayactivetime: Int = 5 * 60,
        val alreadyrecordtime: Int
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
