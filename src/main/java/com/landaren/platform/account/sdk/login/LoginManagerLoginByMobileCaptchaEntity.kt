/*
 * Completes an SMS login once a LoginEntity is available by passing it, with the same activity and
 * callback, to LoginManager.afterLogin with type SMS_LOGIN.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.entity.LoginEntity

internal class LoginManagerLoginByMobileCaptchaEntity(
    private val activity: Activity?,
    private val callback: ILoginCallback?
) : (LoginEntity) -> Unit {
    override fun invoke(newEntity: LoginEntity) {
        LoginManager.afterLogin(activity, LoginType.SMS_LOGIN, newEntity, callback)
    }
}
