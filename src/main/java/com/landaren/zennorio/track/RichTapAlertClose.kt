/*
 * Records an op code and display duration, plus the free time and coin count passed to
 * CommonTrackBodyInfo.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

/**
 * WalletDataCenter is read when each instance is built, so the values are those current at
 * creation.
 */
@Keep
data class RichTapAlertClose(
    val op: Int,
    val display_duration: Long
) : CommonTrackBodyInfo(WalletDataCenter.getFreeTime(), WalletDataCenter.getCoinCount())
