/*
 * Reports each step of the real-person check under the category "real_person", with the step name
 * as the second argument. Only a failed verification from the check SDK adds a map, and that map
 * holds its code.
 */
package com.landaren.platform.account.sdk.login.realperson

import com.landaren.platform.account.sdk.utils.PorteH5logUtils

/** Steps of the real-person check, for reporting. */
object RealPersonTracking {
    private fun track(stage: String, extra: Map<String, Any?>? = null) {
        PorteH5logUtils.report("real_person", stage, extra)
    }

    fun realPersonStart() = track("start")

    fun realPersonSucceed() = track("succeed")

    fun realPersonFailed() = track("failed")

    fun realPersonCallRPSDK() = track("call_rp_sdk")

    fun realPersonRPVerifySucceed() = track("rp_verify_succeed")

    fun realPersonRPVerifyFailed(code: String) = track("rp_verify_failed", mapOf("code" to code))
}
