package com.landaren.platform.account.sdk.login.realperson

/**
 * Outcome of the real-person (face) check: passed (with what the page hands on), failed, or
 * skipped by the page.
 */
interface IPorteRealPersonCallback {
    fun onSuccess(actionType: String?, actionTicket: String?)

    fun onFailed(code: Int, msg: String)

    fun onSkip() {
    }
}
