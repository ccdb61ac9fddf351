/*
 * Handles the server response to password login. If the body asks for verification, the
 * x-rpc-aigis header goes to JiyanUtils.loginGeeTest, whose callback retries the login with the
 * same credentials. Otherwise the response goes first to risk handling, then to account-lock
 * handling. The success check runs only after both, unlike the SMS path, which checks success
 * first.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.jiyan.JiyanUtils
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.risk.web.UnLockWebHelper
import retrofit2.Response

internal class LoginByPasswordResult(
    private val activity: Activity,
    private val username: String,
    private val callback: ILoginCallback?,
    private val password: String
) : Function1<Response<CommonResponse<LoginEntity>>, Unit> {
    override fun invoke(it: Response<CommonResponse<LoginEntity>>) {
        if (it.body()?.isNeedAigis == true) {
            // A missing header yields null, which is passed on to loginGeeTest unchanged.
            val aigis = it.headers()["x-rpc-aigis"]
            JiyanUtils.loginGeeTest(
                activity, aigis,
                LoginByPasswordGeeVerifyCallback(activity, username, password, callback)
            )
        } else {
            // A true return from this call or from dealAccountLock means that flow now owns the
            // result and will answer through the handlers passed in, so this method returns at
            // once.
            if (LoginManager.processRisk(activity, LoginType.PWD_LOGIN.type, username, it,
                    LoginByPasswordSuccess(activity, callback, username),
                    LoginByPasswordRiskFailed(callback),
                    LoginByPasswordRiskCancel(callback))
            ) {
                return
            }

            // 处理账号封禁的问题
            if (UnLockWebHelper.dealAccountLock(activity, it, username,
                    LoginByPasswordLockFailed(callback, it),
                    LoginByPasswordLockCancel(callback))
            ) {
                return
            }

            if (it.body()?.isSuccess == true) {
                LoginManager.afterLogin(activity, LoginType.PWD_LOGIN, it.body()?.data, callback, username)
            } else {
                // The body's retCode and message win; with no body, the HTTP status code and a
                // fixed fallback message are used.
                callback?.onFailed(
                    it.body()?.retCode
                        ?: it.code(), it.body()?.message ?: "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5"
                )
                PorteReportUtils.reportLoginFinishFailed(LoginType.PWD_LOGIN.type)
            }
        }
    }
}
