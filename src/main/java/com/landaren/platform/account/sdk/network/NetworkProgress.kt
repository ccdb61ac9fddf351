package com.landaren.platform.account.sdk.network

/** The one listener the host registers to show and hide loading for passport requests. */
object NetworkProgress {
    var listener: INetworkProgressListener? = null
        private set

    fun setListener(listener: INetworkProgressListener?) {
        this.listener = listener
    }

    fun cleanListener() {
        listener = null
    }
}
