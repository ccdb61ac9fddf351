/*
 * Reports TapTap login events to MDKInternalTracker, always with first argument 4 and a fixed code
 * for each event; failures also send a fail_reason.
 */
package com.landaRen.sdk.platform.module.login.third

import com.landaRen.sdk.platform.module.trace.MDKInternalTracker

object TapTapTracker {
    /**
     * Each reason string is the value sent under the "fail_reason" key.
     */
    enum class FailReason(val reason: String) {
        REASON_SDK_FAIL("sdk_fail"),
        REASON_SKIP_BIND("skip_bind"),
        REASON_THIRD_FAIL("third_fail");
    }

    fun traceReveal() {
        MDKInternalTracker.traceLogin(4, 1)
    }

    fun traceLoginSucceed() {
        MDKInternalTracker.traceLogin(4, 6)
    }

    fun traceLoginFailed(failReason: FailReason) {
        MDKInternalTracker.traceLogin(4, 7, mapOf<String, Any?>(
            "fail_reason" to failReason.reason
        ))
    }
}
