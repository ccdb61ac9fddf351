/*
 * Session time record with a duration and a start time string; the parent takes WalletDataCenter's
 * free time and coin count at construction.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
class TrackTime(
    val duration: Long,
    val startTime:String
):CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount){
    companion object{
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
