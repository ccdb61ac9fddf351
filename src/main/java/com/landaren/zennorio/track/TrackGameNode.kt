package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * No subclass shown passes vendorId or gameBiz, so gameBiz is always "hkrpg_cn" and vendorId
 * follows WalletDataCenter.platform.
 */
@Keep
open class TrackGameNode @JvmOverloads constructor(
    val nodeId:String,
    val vendorId:String = WalletDataCenter.platform,
    val gameBiz:String = "hkrpg_cn",
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount) {
    companion object {
        // Set by the hotfix runtime to redirect calls to patched code
        @JvmField
        var m__m: RuntimeDirector? = null

    }
}
