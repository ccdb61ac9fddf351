package com.landaren.platform.account.sdk.risk

import com.landaren.platform.account.sdk.entity.LoginEntity

/** A login that needed a risk verification: passed (with the login it let through), failed or cancelled. */
internal interface ICheckRiskVerifiedCallback {
    fun onSuccess(entity: LoginEntity?)

    fun onFailed(code: Int, msg: String)

    fun onCancel()
}
