/*
 * Payload for a front-page button press. The base class gets the wallet's free time and coin
 * count.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

/**
 * The defaults and the base-class arguments read WalletDataCenter again each time an instance is
 * built.
 */
@Keep
data class TrackPlayerFrontPageButtonClick(
    val vendorId: String = WalletDataCenter.platform,
    val gameBiz: String = "hkrpg_cn",
    val button: Int,
    val is_redspot: Int = 0,
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
