package com.landaren.platform.account.sdk.risk

/** Outcome of a risk verification page. */
interface IRiskVerifyCallback {
    fun onSuccess()

    fun onFailed(code: Int, msg: String)

    fun onCancel(type: Int)

    fun onStageChange(stage: RiskStage) {
    }
}
