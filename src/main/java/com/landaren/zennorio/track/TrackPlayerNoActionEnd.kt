package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

/**
 * PlayerNoActionEnd
 * 无操作结束
 * @param durationtime 计时毫秒数
 * @param transno 用户免费时间使用序列号
 * @param op 页面操作标识
 * @param stayactivetime 活跃操作观察时间(s)
 *
 */
@Keep
data class TrackPlayerNoActionEnd(
    val transno: String,
    val durationtime: Long,
    val stayactivetime: Int = 5 * 60,
    val op: Int
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
