/*
 * Runs a TapTap sign-in and turns its result into an account session on the login server. verify
 * opens the TapTap SDK login, packs fields of the returned access token into a Base64 JSON token,
 * and passes it to tapVerify, which posts it to the third-party login endpoint. On success the
 * flow ends in LoginManager.afterLogin, and a non-success response is first offered to
 * LoginManager.processRisk. The TAP_NOT_BIND_CODE result goes instead through bindPhone: it gets
 * an action ticket, opens the binding web page, and once that page reports success it logs in with
 * the ticket through loginByTicket.
 */
package com.landaren.platform.account.sdk.login.tap

import android.app.Activity
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.entity.LinkEntity
import com.landaren.platform.account.sdk.login.LoginManager
import com.landaren.platform.account.sdk.login.tap.web.ITapBindWebCallback
import com.landaren.platform.account.sdk.login.tap.web.TapBindWebHelper
import com.landaren.platform.account.sdk.login.tap.web.TapLoginReport
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.HttpUtils
import com.landaren.platform.account.sdk.network.RequestStage
import com.landaren.platform.account.sdk.network.RequestUtils
import com.landaren.platform.account.sdk.network.dispatchDefault
import com.landaren.platform.account.sdk.network.progressSubscribe
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.utils.PorteLogUtils
import com.landaren.platform.thirdparty.tap.TapActionTicketResult
import com.landaren.platform.utilities.JsonHelper
import com.landaren.platform.utilities.toBase64String
import com.taptap.sdk.core.TapTapLanguage
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.core.TapTapSdkOptions
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.TapTapLogin

/**
 * Holds no mutable state. Each step reads its configuration from PorteInfo and passes the activity
 * and the caller's ILoginCallback down the chain, so results from later steps arrive on the
 * callback given to verify.
 */
object PorteTapLoginManager {

    /**
     * Does nothing while PorteInfo.applicationContext is null, which leaves the SDK uninitialized.
     * A later call made after the context is set will initialize it.
     */
    fun init() {
        if (PorteInfo.applicationContext == null) {
            return
        }

        // Any exception from building the options or from TapTapSdk.init is reported as an error
        // and swallowed, so init does not throw to its caller.
        try {
            val tapTapSdkOptions = TapTapSdkOptions(
                clientId = PorteInfo.taptapId,
                clientToken = PorteInfo.taptapToken,
                0,
                languageType = TapTapLanguage.ZH_HANS,
            )
            // The null check above cannot smart-cast a property of another object, so the context
            // is read again through a safe call.
            PorteInfo.applicationContext?.let { TapTapSdk.init(it, tapTapSdkOptions) }
        } catch (e: Exception) {
            PorteLogUtils.reportError(e.stackTraceToString())
        }
    }

    /**
     * Failure and cancel codes set here are -22000 for an empty client id or token, -22001 when
     * the user cancels, and -22002 for an SDK failure or a thrown exception. Later codes come from
     * the server steps.
     */
    fun verify(activity: Activity, callback: ILoginCallback) {
        TapLoginReport.reportTapLoginInvoke()
        // The invocation has already been reported at this point, so an attempt with missing
        // configuration is still counted. It fails before any SDK call.
        if (PorteInfo.taptapId.isEmpty() || PorteInfo.taptapToken.isEmpty()) {
            PorteLogUtils.reportWarning("no taptap client id or token")
            return callback.onFailed(-22000, "")
        }

        PorteH5logUtils.report("taptap", "open_tap")

        try {
            // Asks only for the public_profile scope. The set is turned into the array that
            // loginWithScopes takes.
            TapTapLogin.loginWithScopes(
                activity,
                mutableSetOf("public_profile").toTypedArray(),
                object : TapTapCallback<TapTapAccount> {
                    override fun onCancel() {
                        // 取消
                        TapLoginReport.reportTapTapFailed()
                        PorteH5logUtils.alarm("taptap", "open_tap", -2, "cancel")
                        callback.onCancel(-22001)
                    }

                    override fun onFail(exception: TapTapException) {
                        // 失败
                        TapLoginReport.reportTapTapFailed()
                        PorteH5logUtils.alarm(
                            "taptap",
                            "open_tap",
                            -1,
                            exception.message.toString(),
                        )
                        callback.onFailed(-22002, "")
                    }

                    override fun onSuccess(tapTapAccount: TapTapAccount) {
                        // 成功
                        val dataObject: MutableMap<String, Any?> = mutableMapOf()
                        // Only the MAC key and kid of the access token and this app's client id
                        // are sent. They are serialized to JSON such as
                        // {"mac_key":…,"kid":…,"client_id":…}, encoded to UTF-8 bytes, then
                        // Base64-encoded.
                        dataObject["mac_key"] = tapTapAccount.accessToken.macKey
                        dataObject["kid"] = tapTapAccount.accessToken.kid
                        dataObject["client_id"] = PorteInfo.taptapId
                        val result =
                            JsonHelper.toJSONString(dataObject).toByteArray().toBase64String()
                        // The same encoded token is reused by bindPhone if the server answers with
                        // TAP_NOT_BIND_CODE.
                        tapVerify(activity, result, callback)
                    }
                },
            )
        } catch (e: Exception) {
            // Handles exceptions thrown synchronously by loginWithScopes and reports them with the
            // same -22002 code as an SDK failure callback.
            PorteLogUtils.reportWarning(e.stackTraceToString())
            TapLoginReport.reportTapTapFailed()
            PorteH5logUtils.alarm("taptap", "open_tap", -1, e.message.toString())
            callback.onFailed(-22002, "")
        }
    }

    /**
     * Posts the token with register_new false and thirdparty_type tp. One map feeds both the ds
     * signature and the body, so both are built from the same fields.
     */
    private fun tapVerify(activity: Activity, accessToken: String, callback: ILoginCallback) {
        val service = HttpUtils.create(TapLoginApiServices::class.java, PorteInfo.loginBaseUrl) ?: return

        val containerMap = hashMapOf(
            "register_new" to false,
            "thirdparty_type" to "tp",
            "token" to accessToken,
        )
        progressSubscribe(
            dispatchDefault(service.loginByThirdparty(ds = RequestUtils.createSign(containerMap), body = RequestUtils.createBody(containerMap))),
            RequestStage.LOGIN.value,
            { response ->
                val bodyResponse = response.body()
                // Success needs both a parsed body and isSuccess. A null body falls into the else
                // branch.
                if (bodyResponse?.isSuccess == true) {
                    // A successful response without data is still a failure, reported as -22005
                    // with the shared fallback message.
                    val entity = bodyResponse.data ?: return@progressSubscribe callback.onFailed(
                        -22005,
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5",
                    )
                    // nickName comes from the linked entity whose thirdparty is tp. It is null
                    // when there is none.
                    LoginManager.afterLogin(
                        activity,
                        LoginType.TAP_LOGIN,
                        entity,
                        callback,
                        nickName = getNickName(entity.userInfoEntity?.linkEntities),
                    )
                } else {
                    // processRisk sees every non-success response first. When it returns true, its
                    // outcome goes through the three lambdas to afterLogin, onFailed or onCancel,
                    // and nothing more is reported here.
                    if (LoginManager.processRisk(
                            activity,
                            LoginType.TAP_LOGIN.type,
                            "",
                            response,
                            { newEntity ->
                                LoginManager.afterLogin(
                                    activity,
                                    LoginType.TAP_LOGIN,
                                    newEntity,
                                    callback,
                                    nickName = getNickName(newEntity.userInfoEntity?.linkEntities),
                                )
                            },
                            { retCode, message ->
                                callback.onFailed(retCode, message)
                            },
                            { retCode ->
                                callback.onCancel(retCode)
                            },
                        )
                    ) {
                        return@progressSubscribe
                    }

                    // Only this code starts phone binding. For example, retCode -3304 calls
                    // bindPhone with the original token. Any other code fails with the server's
                    // retCode, or with the HTTP status code when the body is null.
                    if (bodyResponse?.retCode == TAP_NOT_BIND_CODE) {
                        bindPhone(activity, accessToken, callback)
                    } else {
                        TapLoginReport.reportTapLoginFailed()
                        callback.onFailed(
                            bodyResponse?.retCode ?: response.code(),
                            bodyResponse?.message ?: "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5",
                        )
                    }
                }
            },
            { throwable ->
                TapLoginReport.reportTapLoginFailed()
                // Transport errors are logged with the endpoint path. The callback gets a
                // client-side code from CommonResponse.clientNetErrCode.
                LoginManager.loginRequestErrorReport(PorteInfo.loginBaseUrl, "account/ma-cn-passport/app/loginByThirdparty", throwable.message ?: "")
                callback.onFailed(CommonResponse.clientNetErrCode(throwable), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5")
            },
        )
    }

    /**
     * Works in two steps: get an action ticket for the TapTap token, then open the binding web
     * page with that ticket. The same ticket is then handed to loginByTicket.
     */
    private fun bindPhone(activity: Activity, token: String, callback: ILoginCallback) {
        createActionTicket(token) { code, data ->
            when (code) {
                TapActionTicketResult.FAILED -> {
                    TapLoginReport.reportTapLoginFailed()
                    // data here is the server message or the shared fallback text, and it becomes
                    // the failure message.
                    callback.onFailed(-22006, data)
                }

                TapActionTicketResult.SUCCESS -> {
                    TapBindWebHelper.openWeb(
                        activity,
                        data,
                        object : ITapBindWebCallback {
                            override fun onSuccess() {
                                TapLoginReport.reportTapLoginBindSucceed()
                                // The ticket login runs only after the web page reports success.
                                loginByTicket(activity, data, callback)
                            }

                            override fun onFailed(errorCode: Int) {
                                // The caller is told of the failure before the bind failure is
                                // reported and before any registered loginFlowErrorListener is
                                // notified.
                                callback.onFailed(errorCode, "")
                                TapLoginReport.reportTapLoginBindFailed()
                                LoginManager.loginFlowErrorListener?.onTapBindError(errorCode)
                            }

                            override fun onCancel(retCode: Int) {
                                // The retCode passed in by the web page is replaced with -22008.
                                callback.onCancel(
                                    -22008,
                                )
                            }
                        },
                    )
                }
            }
        }
    }

    /**
     * Follows the same shape as tapVerify, but posts the action ticket to the bind-mobile ticket
     * endpoint and passes haveBindPhone true to afterLogin. It has no not-bound branch.
     */
    private fun loginByTicket(activity: Activity, actionTicket: String, callback: ILoginCallback) {
        val service = HttpUtils.create(TapLoginApiServices::class.java, PorteInfo.loginBaseUrl) ?: return PorteLogUtils.reportError("create api service failed!")

        val containerMap = hashMapOf(
            "action_ticket" to actionTicket,
        )

        progressSubscribe(
            dispatchDefault(service.loginByThirdpartyBindMobileTicket(ds = RequestUtils.createSign(containerMap), body = RequestUtils.createBody(containerMap))),
            RequestStage.LOGIN.value,
            { response ->
                val bodyResponse = response.body()
                if (bodyResponse?.isSuccess == true) {
                    // Missing data in a successful response is reported as -22007 with the shared
                    // fallback message.
                    val responseData = bodyResponse.data ?: return@progressSubscribe callback.onFailed(-22007, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5")
                    LoginManager.afterLogin(
                        activity,
                        LoginType.TAP_LOGIN,
                        responseData,
                        callback,
                        nickName = getNickName(responseData.userInfoEntity?.linkEntities),
                        haveBindPhone = true,
                    )
                } else {
                    if (LoginManager.processRisk(
                            activity,
                            LoginType.TAP_LOGIN.type,
                            "",
                            response,
                            { newEntity ->
                                LoginManager.afterLogin(
                                    activity,
                                    LoginType.TAP_LOGIN,
                                    newEntity,
                                    callback,
                                    nickName = getNickName(newEntity.userInfoEntity?.linkEntities),
                                    haveBindPhone = true,
                                )
                            },
                            { retCode, message ->
                                callback.onFailed(retCode, message)
                            },
                            { retCode ->
                                callback.onCancel(retCode)
                            },
                        )
                    ) {
                        return@progressSubscribe
                    }

                    // A failure that processRisk did not take over is final here. It is reported
                    // with the server retCode, or with the HTTP status when the body is null.
                    TapLoginReport.reportTapLoginFailed()
                    callback.onFailed(
                        bodyResponse?.retCode ?: response.code(),
                        bodyResponse?.message ?: "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5",
                    )
                }
            },
            { throwable ->
                TapLoginReport.reportTapLoginFailed()
                LoginManager.loginRequestErrorReport(PorteInfo.loginBaseUrl, "account/ma-cn-passport/app/loginByThirdpartyBindMobileTicket", throwable.message ?: "")
                callback.onFailed(
                    CommonResponse.clientNetErrCode(throwable),
                    "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5",
                )
            },
        )
    }

    /**
     * Reduces the request to SUCCESS with the ticket, or FAILED with a message fit to show. The
     * response is read directly rather than through body() as in the other two requests.
     */
    private fun createActionTicket(token: String, callback: (errorCode: TapActionTicketResult, result: String) -> Unit) {
        val service = HttpUtils.create(TapLoginApiServices::class.java, PorteInfo.loginBaseUrl) ?: return PorteLogUtils.reportError("create api service failed!")

        val containerMap = hashMapOf(
            "thirdparty_type" to "tp",
            "token" to token,
        )

        progressSubscribe(
            dispatchDefault(service.createThirdpartyBindMobileActionTicket(ds = RequestUtils.createSign(containerMap), body = RequestUtils.createBody(containerMap))),
            RequestStage.VERIFY.value,
            { response ->
                if (response.isSuccess) {
                    val actionTicket = response.data?.actionTicket
                    // An empty ticket is handled the same as a missing one, as FAILED with the
                    // fallback message.
                    if (actionTicket.isNullOrEmpty()) {
                        callback(TapActionTicketResult.FAILED, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5")
                    } else {
                        callback(TapActionTicketResult.SUCCESS, actionTicket)
                    }
                } else {
                    PorteLogUtils.reportWarning("taplogin create ticket failed: ${response.retCode}, ${response.message}")
                    // The server message is used when present, and the shared fallback text when
                    // it is null.
                    callback(TapActionTicketResult.FAILED, response.message ?: "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5")
                }
            },
            { throwable ->
                PorteH5logUtils.alarmLocalNetworkError("createThirdpartyBindMobileActionTicket", throwable.message)
                // Network errors are alarmed locally and always produce FAILED with the fallback
                // text.
                callback(TapActionTicketResult.FAILED, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5")
            },
        )
    }

    /**
     * Returns the nickname of the first entry whose thirdparty is tp. A null list or no match
     * gives null.
     */
    private fun getNickName(list: List<LinkEntity>?): String? {
        return list?.find { it.thirdparty == "tp" }?.nickname
    }

    /**
     * Server retCode that sends tapVerify into bindPhone instead of failing. It is checked only in
     * tapVerify.
     */
    private const val TAP_NOT_BIND_CODE = -3304
}
