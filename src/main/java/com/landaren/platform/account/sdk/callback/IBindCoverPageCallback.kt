package com.landaren.platform.account.sdk.callback

/** Steps of the bind-phone cover page: ticket created, bound, skipped, failed or cancelled. */
interface IBindCoverPageCallback {
    fun onCreateActionTicketResult(code: Int)

    fun onSuccess()

    fun onSkip()

    fun onFailed(code: Int, msg: String)

    fun onCancel()
}
