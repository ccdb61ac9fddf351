/*
 * Records a slow API load with its duration; the node id is WalletDataCenter.deviceId, read anew
 * each time an instance is built.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

import com.landaren.hotfix.runtime.patch.RuntimeDirector

import account.WalletDataCenter

@Keep
/**
 * 接口层，慢加载记录
 *
 * @property duration 耗时
 */
data class TrackApiSlowLoading(
    val duration: Long,
) : TrackGameNode(nodeId = WalletDataCenter.deviceId) {

    companion object{
        @JvmField
        var m__m : RuntimeDirector? = null
    }
}
