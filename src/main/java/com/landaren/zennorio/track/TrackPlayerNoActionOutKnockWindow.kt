package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

/**
 * PlayerOutKnockWindow
 * 无操作超时弹窗点击超时弹窗继续开始对局
 * @param transno 用户免费时间使用序列号
 * @param stayactivetime 活跃操作观察时间(s)
 */
@Keep
data class TrackPlayerNoActionOutKnockWindow(
    val transno: String,
    val durationtime: Long,
    val stayactivetime: Int = 5 * 60
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
