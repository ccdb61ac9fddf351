/*
 * Sends three signed requests to the login backend for the DouYin flows: a pre-login that turns a
 * flash token into a mobile number, the flash login itself, and a game-code lookup for the account
 * already logged in. Each method builds its service from HttpUtils with PorteInfo.loginBaseUrl,
 * signs a parameter map with RequestUtils and posts the same map as the body. Results go back
 * through the nested callback interfaces or an ILoginCallback. DouYinLoginReport events bracket
 * the pre-login and the login calls.
 */
package com.landaren.platform.account.sdk.login.douyin

import android.app.Activity
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.login.LoginManager
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.HttpUtils
import com.landaren.platform.account.sdk.network.RequestStage
import com.landaren.platform.account.sdk.network.RequestUtils
import com.landaren.platform.account.sdk.network.customSubscribe
import com.landaren.platform.account.sdk.network.dispatchDefault
import com.landaren.platform.account.sdk.network.progressSubscribe
import com.landaren.platform.account.sdk.network.simpleSubscribe
import java.util.concurrent.TimeUnit

object PorteDouYinLoginManager {

    fun getGameCodeByDouYinCloud(
        riskInfo: String,
        showLoading: Boolean,
        callback: GetGameCodeCallback,
    ) {
        // When create returns null the method returns without touching the callback, so the caller
        // receives neither success nor failure.
        val service = HttpUtils.create(DouYinLoginApiServices::class.java, PorteInfo.loginBaseUrl)
            ?: return

        // A logged-in account is required because its token and mid travel in the stoken/mid
        // cookie rather than the body; without one no request is sent and -20002 is reported.
        val account = PorteAccountManager.loggedAccount
        if (account == null) {
            callback.onFailed(-20002, "登录态失效，请重新登录")
            return
        }

        val params = hashMapOf<String, Any?>(
            "risk_info" to riskInfo,
        )
        val cookie = "stoken=${account.tokenStr};mid=${account.mid}"

        // The 4-second timeout surfaces as a throwable in the error lambda, where
        // CommonResponse.clientNetErrCode maps it to a code.
        service.getGameCodeByDouYinCloud(
            ds = RequestUtils.createSign(params),
            cookie = cookie,
            body = RequestUtils.createBody(params),
        ).timeout(4, TimeUnit.SECONDS)
            .dispatchDefault()
            .customSubscribe(
                RequestStage.LOGIN.value,
                showLoading,
                {
                    if (it.isSuccess) {
                        // Missing data fields become empty strings, so onSuccess gets non-null
                        // values even when data itself is null.
                        val gameCode = it.data?.gameCode ?: ""
                        val mihoyoOpenId = it.data?.mihoyoOpenId ?: ""
                        val douyinOpenId = it.data?.douyinOpenId ?: ""
                        callback.onSuccess(gameCode, mihoyoOpenId, douyinOpenId)
                    } else {
                        // A server failure without retCode falls back to -20010 and the default
                        // network message.
                        val code = it.retCode ?: -20010
                        val message = it.message ?: "网络异常，请检查网络环境后再试"
                        callback.onFailed(code, message)
                    }
                },
                {
                    callback.onFailed(
                        CommonResponse.clientNetErrCode(it),
                        "网络异常，请检查网络环境后再试",
                    )
                },
            )
    }

    /**
     * No timeout is set here, and progressSubscribe hands over the raw response, so success is
     * read from body() and the HTTP status can serve as the error code.
     */
    fun loginByDouYinFlash(activity: Activity, token: String, callback: ILoginCallback?) {
        val service = HttpUtils.create(DouYinLoginApiServices::class.java, PorteInfo.loginBaseUrl)
            ?: return
        val params = hashMapOf<String, Any?>("token" to token)
        // The start report goes out before the request; each failure path below reports a failure,
        // while the success path sends no report from this method.
        DouYinLoginReport.reportPhoneLoginStart()
        val request = service.loginByDouYinFlash(
            ds = RequestUtils.createSign(params),
            body = RequestUtils.createBody(params),
        ).dispatchDefault()

        request.progressSubscribe(
            RequestStage.LOGIN.value,
            {
                if (it.body()?.isSuccess == true) {
                    LoginManager.afterLogin(activity, LoginType.DOUYIN_LOGIN, it.body()?.data, callback)
                } else {
                    // processRisk may take over a failed response. When it returns true, its three
                    // lambdas own the outcome (continue to afterLogin, fail, or cancel), so the
                    // generic failure below is skipped to avoid a second callback.
                    if (LoginManager.processRisk(
                        activity,
                        LoginType.DOUYIN_LOGIN.type,
                        "",
                        it,
                        { entity ->
                            LoginManager.afterLogin(activity, LoginType.DOUYIN_LOGIN, entity, callback)
                        },
                        { code, msg ->
                            callback?.onFailed(code, msg)
                            DouYinLoginReport.reportPhoneLoginFailed()
                        },
                        { code ->
                            callback?.onCancel(code)
                        }
                    )) {
                        return@progressSubscribe
                    }
                    callback?.let { cb ->
                        val code = it.body()?.retCode ?: it.code()
                        val message = it.body()?.message ?: "网络异常，请检查网络环境后再试"
                        cb.onFailed(code, message)
                    }
                    DouYinLoginReport.reportPhoneLoginFailed()
                }
            },
            {
                // Transport errors skip processRisk entirely and fail at once.
                callback?.onFailed(CommonResponse.clientNetErrCode(it), "网络异常，请检查网络环境后再试")
                DouYinLoginReport.reportPhoneLoginFailed()
            },
        )
    }

    /**
     * The token is echoed back in onSuccess so the caller has it together with the mobile number.
     */
    fun preLoginByDouYinFlash(token: String, callback: PreLoginCallback) {
        val service = HttpUtils.create(DouYinLoginApiServices::class.java, PorteInfo.loginBaseUrl)
            ?: return
        val params = hashMapOf<String, Any?>("token" to token)
        DouYinLoginReport.reportGetPhoneStart()
        service.preLoginByDouYinFlash(
            ds = RequestUtils.createSign(params),
            body = RequestUtils.createBody(params),
        ).timeout(4, TimeUnit.SECONDS)
            .dispatchDefault()
            .simpleSubscribe({
                if (it.isSuccess) {
                    // If data or mobile is missing, an empty string is passed, and the success
                    // report follows the callback.
                    callback.onSuccess(token, it.data?.mobile ?: "")
                    DouYinLoginReport.reportGetPhoneSuccess()
                } else {
                    callback.onFailed(
                        it.retCode ?: -20010,
                        it.message ?: "网络异常，请检查网络环境后再试",
                    )
                    DouYinLoginReport.reportGetPhoneFailed()
                }
            }) {
                callback.onFailed(CommonResponse.clientNetErrCode(it), "网络异常，请检查网络环境后再试")
                DouYinLoginReport.reportGetPhoneFailed()
            }
    }

    /**
     * msg is nullable in the signature, although every call in this object passes a non-null
     * message.
     */
    interface PreLoginCallback {
        fun onSuccess(token: String, mobile: String)
        fun onFailed(code: Int, msg: String?)
    }

    interface GetGameCodeCallback {
        fun onSuccess(gameCode: String, mihoyoOpenId: String, douyinOpenId: String)
        fun onFailed(code: Int, msg: String?)
    }
}
