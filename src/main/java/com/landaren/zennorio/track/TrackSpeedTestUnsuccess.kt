/*
 * Failed speed-test record pairing the measured speed and ping with their limits and recommended
 * values, plus the result text and op. vendor_id defaults to WalletDataCenter.platform, so the
 * arguments after it need names when it is left out.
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
class TrackSpeedTestUnsuccess(
    val transno:String,
    val speed:Double,
    val ping:Long,
    @Transient val nodeName:String,
    val speed_result: String,
    @Transient val vendor_id: String = WalletDataCenter.platform,
    val speed_limit:Double,
    val ping_limit:Long,
    val speed_rec:Double,
    val ping_rec:Long,
    val op:Int
) : TrackGameNode(nodeName, vendor_id) {

    companion object{
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
