/*
 * Records a vibration button setting; each new instance passes the current
 * WalletDataCenter.freeTime and coinCount to its base class.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

import com.landaren.hotfix.runtime.patch.RuntimeDirector

import account.WalletDataCenter

@Keep
/**
 * 进游戏后的震动按键功能设置
 *
 * intensity：选中的震动强度
 * btn_name：设置的按键名
 */
data class RichTapSettingGameButton(
    val intensity: Int,
    val btn_name: String,
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount) {

    companion object{
        @JvmField
        var m__m : RuntimeDirector? = null
    }
}
