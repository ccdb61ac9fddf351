/*
 * Handles the server response to SMS-code login. A successful body goes straight to
 * LoginManager.afterLogin. Any other response is offered first to risk handling and then to
 * account-lock handling, each with handler objects that finish the flow later. The callback gets
 * an error only when neither step takes the response.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.risk.web.UnLockWebHelper
import retrofit2.Response

internal class LoginByMobileCaptchaResult(
    private val activity: Activity,
    private val callback: ILoginCallback?,
    private val mobile: String
) : Function1<Response<CommonResponse<LoginEntity>>, Unit> {
    override fun invoke(it: Response<CommonResponse<LoginEntity>>) {
        // A null body counts as failure, because the check compares against true.
        if (it.body()?.isSuccess == true) {
            LoginManager.afterLogin(activity, LoginType.SMS_LOGIN, it.body()?.data, callback)
        } else {
            // A true return means the risk flow now owns the outcome and will invoke one of the
            // three handlers, so this method must stop here.
            if (LoginManager.processRisk(activity, LoginType.SMS_LOGIN.type, mobile, it,
                    LoginByMobileCaptchaRiskPassed(activity, callback),
                    LoginByMobileCaptchaRiskFailed(callback),
                    LoginByMobileCaptchaRiskCancel(callback))
            ) {
                return
            }

            // 处理账号封禁的问题
            if (UnLockWebHelper.dealAccountLock(activity, it, mobile,
                    LoginByMobileCaptchaLockFailed(callback, it),
                    LoginByMobileCaptchaLockCancel(callback))
            ) {
                return
            }

            // 错误请求
            callback?.onFailed(
                it.body()?.retCode ?: it.code(),
                it.body()?.message ?: "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5"
            )
            PorteReportUtils.reportLoginFinishFailed(LoginType.SMS_LOGIN.type)
        }
    }
}
