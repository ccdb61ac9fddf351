/*
 * Completes password login after a passed risk check. It gives afterLogin the new LoginEntity from
 * the risk flow together with the username, which the SMS counterpart does not pass.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.entity.LoginEntity

internal class LoginByPasswordSuccess(
    private val activity: Activity,
    private val callback: ILoginCallback?,
    private val username: String
) : Function1<LoginEntity, Unit> {
    override fun invoke(newEntity: LoginEntity) {
        LoginManager.afterLogin(activity, LoginType.PWD_LOGIN, newEntity, callback, username)
    }
}
