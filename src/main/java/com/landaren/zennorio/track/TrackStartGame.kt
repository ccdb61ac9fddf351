/*
 * Game-start tracking body; as a data class, equality and copy cover transno, vendorId and
 * entrance, whose defaults read WalletDataCenter's platform and mode.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class TrackStartGame(
    val transno:String,
    val vendorId:String = WalletDataCenter.platform,
    val entrance:Int = WalletDataCenter.mode
) :CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount){
    companion object{
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
