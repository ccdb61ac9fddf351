package com.landaren.platform.account.sdk.report

import com.landaren.platform.account.sdk.utils.PorteH5logUtils

/** Which passport screens were opened and which of their buttons were pressed. */
object PorteUITracking {

    private fun track(flow: String, stage: String) {
        PorteH5logUtils.report("ui", flow, mapOf("stage" to stage))
    }

    fun reportPwdLogin(stage: String) = track("pwd_login", stage)

    fun reportSmsLogin(stage: String) = track("sms_login", stage)

    fun reportOneKeyLogin(stage: String) = track("one_key_login", stage)

    fun reportAccountLock(stage: String) = track("account_lock", stage)
}
