/*
 * Handles the HTTP response of the loginByFlash one-key login. A successful body goes to
 * LoginManager.afterLogin. Otherwise the response is offered first to processRisk and then to
 * dealAccountLock. If either one accepts it, finishing the login is left to the handlers passed
 * in. Only when neither accepts it is the callback failed and a PASSPORT error reported.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.constant.OneKeyLoginErrCode
import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.NetworkProgress
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.risk.web.UnLockWebHelper
import retrofit2.Response

internal class LoginManagerLoginByFlashResult constructor(
    private val activity: Activity,
    private val callback: ILoginCallback?
) : (Response<CommonResponse<LoginEntity>>) -> Unit {
    override fun invoke(
        it: Response<CommonResponse<LoginEntity>>
    ) {
        // Progress stops before any branch is taken, so it ends whether the login succeeds, is
        // diverted or fails.
        NetworkProgress.listener?.onNetworkStop()
        // A null body and an isSuccess of false both take the else branch.
        if (it.body()?.isSuccess == true) {
            LoginManager.afterLogin(
                activity,
                LoginType.ONEKEY_LOGIN,
                it.body()?.data,
                callback
            )
        } else {
            // 检查是否有风控
            if (LoginManager.processRisk(
                    activity,
                    LoginType.ONEKEY_LOGIN.type,
                    "",
                    it,
                    LoginManagerLoginByFlashEntity(
                        activity,
                        callback
                    ),
                    LoginManagerLoginByFlashFailed(callback),
                    LoginManagerLoginByFlashCancel(callback)
                )
            ) {
                // The risk flow accepted the response, so the entity, failed or cancel handler is
                // responsible for the callback.
                return
            }

            // 检查账号是否封禁
            if (UnLockWebHelper.dealAccountLock(
                    activity,
                    it,
                    "",
                    LoginManagerLoginByFlashLocked(callback, it),
                    LoginManagerLoginByFlashLockCancel(callback)
                )
            ) {
                // The account is locked, so the callback is left to the locked handler (code
                // -20083) or the cancel handler (code -20082).
                return
            }

            // Without a body, the HTTP status is used as the code. For example, a 500 response
            // with no body reports 500.
            callback?.onFailed(
                it.body()?.retCode ?: it.code(),
                it.body()?.message ?: "网络异常，请检查网络环境后再试"
            )

            // The report text joins the code and message, and prints null for any part that is
            // missing.
            PorteReportUtils.reportOneKeyLoginError(
                OneKeyLoginErrCode.PASSPORT.code,
                "${it.body()?.retCode} ${it.body()?.message}"
            )
        }
    }
}
