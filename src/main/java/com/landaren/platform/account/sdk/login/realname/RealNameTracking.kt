package com.landaren.platform.account.sdk.login.realname

import com.landaren.platform.account.sdk.utils.PorteH5logUtils

/** Outcome of the first real-name binding page, for reporting. */
internal object RealNameTracking {
    fun realNameSucceed() {
        PorteH5logUtils.report("real_name", "bind", mapOf("result" to 1))
    }

    fun realNameFailed() {
        PorteH5logUtils.report("real_name", "bind", mapOf("result" to 2))
    }
}
