/*
 * Adapts the cloud sub-channel init callback to two lambdas; on failure it runs the optional
 * failure action if one is given, and drops the stage and message.
 */
package com.landaren.combo.account

import com.landaren.combo.account.subchannel.ICloudSubChannelModule

class CloudSubChannelInitCallback(
    private val successAction: () -> Unit,
    private val failedAction: (() -> Unit)?
) : ICloudSubChannelModule.ICloudInitCallback {
    override fun onSuccess() {
        successAction()
    }

    override fun onFailed(stage: Int, errMsg: String?) {
        failedAction?.invoke()
    }
}
