package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * provider is declared here because TrackGameNode has none; nodeId is always the device id.
 */
@Keep
class TrackExit(
    val reason: Int,
    // 错误code
    val error_code: Int,
    val transno: String,
    val provider: String = WalletDataCenter.gameId
) : TrackGameNode(nodeId = WalletDataCenter.deviceId) {

    companion object {
        // Set by the hotfix runtime to redirect calls to patched code
        @JvmField
        var m__m: RuntimeDirector? = null

    }


}
