/*
 * Receives the outcome of the JiyanUtils verification started for a password login. Cancel reports
 * fixed code -20032, and failure forwards the verifier's code and message; both also record a
 * password-login failure. Success calls LoginManager.loginByPassword again with the same
 * credentials plus the verification result.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.jiyan.JiyanUtils
import com.landaren.platform.account.sdk.report.PorteReportUtils

class LoginByPasswordGeeVerifyCallback(
    private val activity: Activity,
    private val username: String,
    private val password: String,
    private val callback: ILoginCallback?
) : JiyanUtils.GeeVerifyCallback {
    override fun onCancel() {
        callback?.onCancel(-20032)
        PorteReportUtils.reportLoginFinishFailed(LoginType.PWD_LOGIN.type)
    }

    override fun onFailed(code: Int, msg: String) {
        callback?.onFailed(code, msg)
        PorteReportUtils.reportLoginFinishFailed(LoginType.PWD_LOGIN.type)
    }

    override fun onSuccess(result: String?) {
        LoginManager.loginByPassword(activity, result, username, password, callback)
    }
}
