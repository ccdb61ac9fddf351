/*
 * Success record for a speed test, passing the node name and vendor to TrackGameNode.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * vendor_id defaults to WalletDataCenter.platform; a caller that leaves it out must pass op by
 * name.
 */
@Keep
class TrackSpeedTestSuccess(
    val transno:String,
    @Transient val nodeName: String,
    @Transient val vendor_id: String = WalletDataCenter.platform,
    val op:Int
) : TrackGameNode(nodeName, vendor_id) {

    companion object{
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
