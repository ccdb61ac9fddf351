/*
 * Records the end of a black-screen page with transno, gameBiz, stay time and result; the base
 * class gets the current WalletDataCenter.freeTime and coinCount at construction.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

import com.landaren.hotfix.runtime.patch.RuntimeDirector

import account.WalletDataCenter

@Keep
/**
 * 黑屏页结束
 *
 * @property stay_time 黑屏页停留的耗时
 */
data class TrackBlackPageEnd(
    val transno: String,
    val gameBiz: String,
    val stay_time: Long,
    val result: Int,
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount) {

    companion object{
        @JvmField
        var m__m : RuntimeDirector? = null
    }
}
