/*
 * Records the start of a black-screen page with transno and gameBiz, the first two fields
 * TrackBlackPageEnd also holds; the base values are read from WalletDataCenter at construction.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

import com.landaren.hotfix.runtime.patch.RuntimeDirector

import account.WalletDataCenter

@Keep
/**
 * 黑屏页开始
 *
 * @property gameBiz 游戏业务标识
 */
data class TrackBlackPageStart(
    val transno: String,
    val gameBiz: String,
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount) {

    companion object{
        @JvmField
        var m__m : RuntimeDirector? = null
    }
}
