/*
 * Completes SMS login after a passed risk check. It hands the new LoginEntity supplied by the risk
 * flow to LoginManager.afterLogin, in place of the entity from the first response.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.entity.LoginEntity

internal class LoginByMobileCaptchaRiskPassed(
    private val activity: Activity,
    private val callback: ILoginCallback?
) : Function1<LoginEntity, Unit> {
    override fun invoke(newEntity: LoginEntity) {
        LoginManager.afterLogin(activity, LoginType.SMS_LOGIN, newEntity, callback)
    }
}
