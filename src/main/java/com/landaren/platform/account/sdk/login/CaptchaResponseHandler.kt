/*
 * Handles the HTTP answer to a login-captcha request. When the body asks for an aigis check, the
 * x-rpc-aigis header goes to a GeeTest challenge. A passed challenge sends the captcha request
 * again through LoginManager with the challenge result, while failure and cancel go straight to
 * the callback. Otherwise a successful body records the action type for the mobile number and
 * reports success, and any other body reports failure.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.callback.ISendCaptchaCallback
import com.landaren.platform.account.sdk.entity.SendCaptchaEntity
import com.landaren.platform.account.sdk.jiyan.JiyanUtils
import com.landaren.platform.account.sdk.network.CommonResponse
import retrofit2.Response

internal class CaptchaResponseHandler(
    private val activity: Activity,
    private val mobile: String,
    private val callback: ISendCaptchaCallback?,
    private val areaCode: String?
) : (Response<CommonResponse<SendCaptchaEntity>>) -> Unit {

    override fun invoke(httpResponse: Response<CommonResponse<SendCaptchaEntity>>) {
        if (httpResponse.body()?.isNeedAigis() == true) {
            val header = httpResponse.headers()
            // A missing header gives null, and null is passed on as it is.
            val aigisHeader = header.get("x-rpc-aigis")
            JiyanUtils.loginGeeTest(
                activity = activity, aigis = aigisHeader,
                callback = object : JiyanUtils.GeeVerifyCallback {

                    override fun onSuccess(geeMsg: String?) {
                        LoginManager.sendLoginCaptcha(
                            activity = activity,
                            geeMsg = geeMsg,
                            areaCode = areaCode,
                            mobile = mobile,
                            callback = callback
                        )
                    }

                    override fun onFailed(code: Int, msg: String) {
                        callback?.onFailed(code, msg)
                    }

                    override fun onCancel() {
                        callback?.onCancel()
                    }
                }
            )
        } else {
            if (httpResponse.body()?.isSuccess() == true) {
                val captchaResp = httpResponse.body()?.data
                // The entry is keyed by mobile number and overwrites any earlier one; null data
                // stores null.
                LoginManager.phoneActionTypeMap[mobile] = captchaResp?.actionType
                // Missing fields default to a new account and a count of 60.
                callback?.onSuccess(captchaResp?.isNew ?: true, captchaResp?.count ?: 60)
            } else {
                // With no body, or no retCode, the HTTP status is used instead, e.g. 502.
                val code = httpResponse.body()?.retCode ?: httpResponse.code()
                val message = httpResponse.body()?.message ?: "网络异常，请检查网络环境后再试"
                callback?.onFailed(code, message)
            }
        }
    }
}
