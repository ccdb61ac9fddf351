package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * nodeId is fixed to the device id here, so subclasses can only choose provider.
 */
@Keep
open class TrackGameNodeWithProvider(
    val provider:String = WalletDataCenter.gameId
) : TrackGameNode(nodeId =  WalletDataCenter.deviceId) {
    companion object {
        // Set by the hotfix runtime to redirect calls to patched code
        @JvmField
        var m__m: RuntimeDirector? = null

    }
}
