/*
 * Handles an error thrown by the loginByFlash request. It stops network progress, records the
 * request error against the login base URL and path, fails the callback, and then reports a
 * one-key login error.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.OneKeyLoginErrCode
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.NetworkProgress
import com.landaren.platform.account.sdk.report.PorteReportUtils

internal class LoginManagerLoginByFlashFailure(
    private val callback: ILoginCallback?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Progress is stopped first, so it ends even when the callback is null.
        NetworkProgress.listener?.onNetworkStop()
        LoginManager.loginRequestErrorReport(
            PorteInfo.loginBaseUrl,
            "account/ma-cn-passport/app/loginByFlash",
            it.message ?: ""
        )

        // The error code is derived from the throwable, and the user sees the fixed network-error
        // text.
        callback?.onFailed(
            CommonResponse.clientNetErrCode(
                it
            ),
            "网络异常，请检查网络环境后再试"
        )

        // This is reported after the callback and tagged NETWORK. It carries the full throwable
        // text rather than just the message.
        PorteReportUtils.reportOneKeyLoginError(
            OneKeyLoginErrCode.NETWORK.code,
            it.toString()
        )
    }
}
