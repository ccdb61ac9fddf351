package com.landaren.platform.account.sdk.callback

/** Errors of the login flow, for the host's reporting. */
interface ILoginFlowErrorListener {
    fun onGeeTestError(msg: String)

    fun onHttpRequestError(url: String, msg: String)

    fun onRealNameVerifyError(code: Int, msg: String)

    fun onRiskVerifyError(code: Int, msg: String)

    fun onShanYanError(msg: String)

    fun onTapBindError(code: Int)
}
