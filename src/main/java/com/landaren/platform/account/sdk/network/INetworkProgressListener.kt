package com.landaren.platform.account.sdk.network

/** Told when a passport request that shows loading starts and stops. */
interface INetworkProgressListener {
    /** [stage] is a RequestStage value. */
    fun onNetworkStart(stage: Int)

    fun onNetworkStop()
}
