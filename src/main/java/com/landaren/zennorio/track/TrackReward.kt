/*
 * Reward tracking body with a type and item list; the parent gets the wallet's free time and coin
 * count, read at construction.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 用于埋点上报服务器时用的model
 *
 */
@Keep
open class TrackReward(val rewardType: Int, val rewardId:List<RewardItem>) :CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount){

    companion object{
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
