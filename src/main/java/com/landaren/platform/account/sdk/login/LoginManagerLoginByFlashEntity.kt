/*
 * Completes a one-key login once a LoginEntity is available by passing it to
 * LoginManager.afterLogin with type ONEKEY_LOGIN. LoginManagerLoginByFlashResult gives it to
 * processRisk as the success step.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.entity.LoginEntity

internal class LoginManagerLoginByFlashEntity(
    private val activity: Activity?,
    private val callback: ILoginCallback?
) : (LoginEntity) -> Unit {
    override fun invoke(newEntity: LoginEntity) {
        LoginManager.afterLogin(activity, LoginType.ONEKEY_LOGIN, newEntity, callback)
    }
}
