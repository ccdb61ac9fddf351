/*
 * Payload giving the gamepad state as an integer type and a string, plus wallet counts.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

@Keep
data class TrackPlayerGamepadState(
    val type: Int,
    val Gamepad: String,
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
