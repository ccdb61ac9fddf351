/*
 * Records an intensity value together with WalletDataCenter's free time and coin count at
 * construction.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class RichTapSettingClose(
    val intensity: Int
) : CommonTrackBodyInfo(WalletDataCenter.getFreeTime(), WalletDataCenter.getCoinCount())
