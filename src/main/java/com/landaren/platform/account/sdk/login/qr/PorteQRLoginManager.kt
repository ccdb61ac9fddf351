/*
 * Runs the QR-code login flow for a scanned URL, from recognising the code through fetching its
 * status to confirming or cancelling the login. A V1 in-game code is first exchanged at the panda
 * endpoint for a passport QR URL, and any other URL is sent to the passport scan call as it is.
 * The tk and token_types query values of that passport URL are then sent on each call, with a
 * cookie built from the logged account's stoken and mid. The object keeps state across calls:
 * pandaHost must be set before V1 codes can be converted, and a successful status fetch stores the
 * app info that confirmQRLogin later reads for its reports.
 */
package com.landaren.platform.account.sdk.login.qr

import android.app.Activity
import android.net.Uri
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.IFetchQRStatusCallback
import com.landaren.platform.account.sdk.callback.IQRLoginCallback
import com.landaren.platform.account.sdk.config.PorteBoxConfigManager
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.constant.LogoutType
import com.landaren.platform.account.sdk.login.LoginManager
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.HttpUtils
import com.landaren.platform.account.sdk.network.NetworkProgress
import com.landaren.platform.account.sdk.network.RequestStage
import com.landaren.platform.account.sdk.network.RequestUtils
import com.landaren.platform.account.sdk.network.dispatchDefault
import com.landaren.platform.account.sdk.network.progressSubscribe
import com.landaren.platform.account.sdk.network.simpleSubscribe
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.utils.PorteLogUtils

object PorteQRLoginManager {

    // 扫码应用的信息
    var scannedAppInfo: ScanQRLoginEntity? = null
        private set

    // 扫码链接的信息
    var scannedUrlInfo: ScannedUrlInfo? = null
        private set

    /**
     * Holds the full panda scan URL. pandaQRScan keeps only the part before
     * "combo/panda/qrcode/scan" and uses it as the base URL.
     */
    var pandaHost: String? = null
        private set

    /**
     * Until this is called with a non-empty URL, every V1 code fails in pandaQRScan with -20003.
     */
    fun initPandaQRUrl(pandaUrl: String) {
        pandaHost = pandaUrl
    }

    /**
     * V2 is checked first, and any V2 match is accepted. A V1 match is accepted outside MYS. Under
     * MYS its biz_key must also be listed in scanGameBizs, so with scanGameBizs = [a, b] a code
     * with biz_key=c returns false.
     */
    internal fun isSupportQRCode(url: String): Boolean {
        if (isV2QRCode(url)) {
            this.scannedUrlInfo = ScannedUrlInfo(
                isV1QRUrl = false,
            )
            return true
        }

        if (isV1QRCode(url)) {
            val uri = Uri.parse(url)
            val bizKeyStr = uri.getQueryParameter("biz_key").orEmpty() //允许空串

            this.scannedUrlInfo = ScannedUrlInfo(
                isV1QRUrl = true,
                bizKey = bizKeyStr,
            )

            //非 MYS 环境直接支持，否则需在配置的 scanGameBizs 中
            if (!PorteInfo.isMYS()) {
                return true
            }

            val supportList = PorteBoxConfigManager.obtain()?.scanGameBizs
            // A null or empty scanGameBizs rejects every V1 code under MYS.
            return !supportList.isNullOrEmpty() && supportList.contains(bizKeyStr)
        }

        // The recorded info is cleared so that an unrecognised URL does not leave the result of a
        // previous scan in place.
        this.scannedUrlInfo = null
        return false
    }

    /**
     * 判断是否是 V1 版本游戏内扫码二维码，而且支持扫码
     */
    private fun isV1QRCode(url: String): Boolean {
        // A URL that fails to parse counts as not V1 rather than throwing.
        val uri: Uri? = try {
            Uri.parse(url)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        uri ?: return false

        val host: String? = uri.host
        host ?: return false

        // All four conditions must hold. For example, a host ending in qrlogin.example, a last
        // segment of qr_code_in_game.html and query app_id=1&ticket=abc match, while a missing or
        // empty ticket does not.
        return try {
            (host.endsWith("qrlogin.example") || host.endsWith("qrlogin-alt.example"))
                    && uri.lastPathSegment == "qr_code_in_game.html"
                    && uri.getQueryParameter("app_id").let { !it.isNullOrEmpty() }
                    && uri.getQueryParameter("ticket").let { !it.isNullOrEmpty() }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 判断是否是 V2 版本扫码二维码，而且支持扫码
     */
    private fun isV2QRCode(url: String): Boolean {
        val uri: Uri? = try {
            Uri.parse(url)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        uri ?: return false

        // Only http and https schemes count as V2.
        if (uri.scheme != "http" && uri.scheme != "https") {
            return false
        }
        // Each check runs only when that part of the URI is present, so a null host, path or
        // fragment skips its check instead of rejecting the URL.
        uri.host?.let {
            if (!it.contains("qrlogin.example")) {
                return false
            }
        }
        uri.path?.let {
            if (!it.endsWith("mobile.html")) {
                return false
            }
        }
        // The fragment must start with /login/qr, as in mobile.html#/login/qr.
        uri.fragment?.let {
            if (!it.startsWith("/login/qr")) {
                return false
            }
        }

        return true
    }

    // 调用潘塔接口，进行V1 --> V2 的二维码转换
    private fun pandaQRScan(
        url: String,
        successAction: (String) -> Unit,
        failedAction: (retcode: Int, message: String) -> Unit
    ) {
        val pandaScanUri: Uri? = Uri.parse(url)
        val pandaQRUrl = pandaHost

        // An unset or empty pandaHost fails with -20003 and an empty message before any request is
        // made.
        if (pandaScanUri == null || pandaQRUrl.isNullOrEmpty()) {
            failedAction(-20003, "")
            return
        }

        val appId = pandaScanUri.getQueryParameter("app_id")
        val ticket = pandaScanUri.getQueryParameter("ticket")
        val host = pandaQRUrl.substring(0, pandaQRUrl.indexOf("combo/panda/qrcode/scan"))

        // app_id is sent as an Int, so a non-numeric value becomes null. ts is the current time in
        // seconds, and device and passport_app_id come from PorteInfo.
        val params = hashMapOf(
            "app_id" to appId?.toIntOrNull(),
            "ticket" to ticket,
            "device" to PorteInfo.deviceID,
            "ts" to System.currentTimeMillis() / 1000, // 秒级时间戳
            "passport_app_id" to PorteInfo.appId
        )

        // If the service cannot be created, neither successAction nor failedAction runs.
        val apiService = HttpUtils.create(QRLoginApiService::class.java, host) ?: return
        apiService.pandaQRScan(
            body = RequestUtils.createBody(params)
        ).dispatchDefault()
            .simpleSubscribe(
                success = {
                    if (it.isSuccess) {
                        // A successful response with no passportQRUrl passes an empty string on to
                        // successAction.
                        successAction(it.data?.passportQRUrl.orEmpty())
                    } else {
                        // A failure response without a retCode falls back to -20010, and one
                        // without a message falls back to the network error text.
                        val retCode = it.retCode ?: -20010
                        val message = it.message ?: "网络异常，请检查网络环境后再试"
                        failedAction(retCode, message)
                    }
                },
                error = {
                    val retCode = CommonResponse.clientNetErrCode(it)
                    val message = "网络异常，请检查网络环境后再试"
                    failedAction(retCode, message)
                }
            )
    }

    /**
     * Calls the passport scan endpoint for the given URL and returns the scanned app's
     * ScanQRLoginEntity through the callback. A logged-in account is required, because its stoken
     * and mid form the cookie.
     */
    private fun passportQRScan(
        passportQRUrl: String,
        callback: IFetchQRStatusCallback?
    ) {
        val uri = try {
            Uri.parse(passportQRUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // An unparseable URL fails with -20003 before the account is checked.
        uri ?: let {
            callback?.onFailed(-20003, "")
            return
        }

        val account = PorteAccountManager.loggedAccount
        if (account == null) {
            callback?.onFailed(
                -20002,
                "登录态失效，请重新登录"
            )
            return
        }

        val ticket = uri.getQueryParameter("tk")
        // Every token_types value in the query is collected and sent as a list.
        val tokenTypes = uri.getQueryParameters("token_types")
        val cookieString = "stoken=" + account.tokenStr + ";mid=" + account.mid
        val params: HashMap<String, Any?> = hashMapOf(
            "ticket" to ticket,
            "token_types" to tokenTypes
        )

        // The start report is paired with a finish report in each response branch, using 1 for
        // success and 2 for failure. The account checks above return before any report is sent.
        PorteReportUtils.reportFetchQRStatusStart()
        val apiService = HttpUtils.create(QRLoginApiService::class.java, PorteInfo.loginBaseUrl)
            ?: return
        apiService.scanQRLogin(
            ds = RequestUtils.createSign(params),
            cookie = cookieString,
            body = RequestUtils.createBody(params)
        ).dispatchDefault()
            .simpleSubscribe(
                success = {
                    if (it.isSuccess) {
                        val loginInfo = it.data
                        // A success code with no data is still handled as a failure, with fallback
                        // -20010.
                        if (loginInfo == null) {
                            PorteLogUtils.reportWarning("scanQRLogin response data null!")
                            PorteReportUtils.reportFetchQRStatusFinish(2, null)
                            callback?.onFailed(
                                it.retCode ?: -20010,
                                it.message ?: "网络异常，请检查网络环境后再试"
                            )
                        } else {
                            // scannedAppInfo is assigned only after onSuccess returns, so code
                            // inside that callback still sees the value from any earlier scan.
                            callback?.onSuccess(passportQRUrl, loginInfo)
                            scannedAppInfo = loginInfo
                            PorteReportUtils.reportFetchQRStatusFinish(1, loginInfo.clientType)
                        }
                    } else {
                        // An expired cookie session logs the account out, through the custom
                        // logout handler if one is registered and otherwise through LoginManager.
                        // It then fails with the server code or -100.
                        if (it.isTokenInvalid) {
                            // cookie 登陆态过期
                            if (PorteCustomUIHelper.getLogoutHandler() != null) {
                                PorteCustomUIHelper.getLogoutHandler()
                                    ?.invoke(LogoutType.TOKEN, PorteAccountManager.loggedAccount)
                            } else {
                                LoginManager.logout(LogoutType.TOKEN, PorteAccountManager.loggedAccount, null)
                            }

                            PorteReportUtils.reportFetchQRStatusFinish(2, it.data?.clientType)

                            callback?.onFailed(
                                it.retCode ?: -100,
                                it.message ?: "登录态失效，请重新登录"
                            )
                        } else {
                            PorteReportUtils.reportFetchQRStatusFinish(2, it.data?.clientType)

                            callback?.onFailed(
                                it.retCode ?: -20010,
                                it.message ?: "网络异常，请检查网络环境后再试"
                            )
                        }
                    }
                },
                error = {
                    PorteLogUtils.reportWarning(it.message)
                    PorteReportUtils.reportFetchQRStatusFinish(2, null)

                    callback?.onFailed(
                        CommonResponse.clientNetErrCode(it),
                        "网络异常，请检查网络环境后再试"
                    )
                }
            )
    }

    /**
     * Tells the server to cancel the scanned login, using the same ticket, token_types and cookie
     * as the scan. There is no callback: early exits and results are silent, and the response is
     * used only to log out on an expired session.
     */
    internal fun cancelQRLogin(url: String) {
        PorteInfo.applicationContext ?: return

        val account = PorteAccountManager.loggedAccount
        account ?: return

        val apiService = HttpUtils.create(QRLoginApiService::class.java, PorteInfo.loginBaseUrl)
            ?: return
        val uri = Uri.parse(url) ?: return
        val tk = uri.getQueryParameter("tk")
        val tokenTypes = uri.getQueryParameters("token_types")
        val cookieString = "stoken=" + account.tokenStr + ";mid=" + account.mid

        val params: HashMap<String, Any?> = hashMapOf(
            "ticket" to tk,
            "token_types" to tokenTypes
        )
        apiService.cancelQRLogin(
            ds = RequestUtils.createSign(params),
            cookie = cookieString,
            body = RequestUtils.createBody(params)
        ).dispatchDefault()
            .simpleSubscribe(
                success = {
                    if (it.isTokenInvalid) {
                        // cookie 登陆态过期
                        if (PorteCustomUIHelper.getLogoutHandler() != null) {
                            PorteCustomUIHelper.getLogoutHandler()
                                ?.invoke(LogoutType.TOKEN, PorteAccountManager.loggedAccount)
                        } else {
                            LoginManager.logout(LogoutType.TOKEN, PorteAccountManager.loggedAccount, null)
                        }
                    }
                },
                error = {
                    PorteLogUtils.reportWarning(it.message)
                }
            )
    }

    /**
     * Confirms the scanned login with the optional ext value added to the request. The response is
     * checked in a fixed order: a success code, then risk handling by LoginManager, then an
     * expired session, then any other failure. Each step returns once it has handled the result.
     */
    internal fun confirmQRLogin(
        activity: Activity,
        url: String,
        ext: String?,
        callback: IQRLoginCallback?
    ) {
        // A missing application context fails with -20001 and an empty message.
        PorteInfo.applicationContext ?: let {
            callback?.onFailed(-20001, "")
            return
        }

        val account = PorteAccountManager.loggedAccount
        account ?: let {
            callback?.onFailed(
                -20002,
                "登录态失效，请重新登录"
            )
            return
        }

        // If the service or URI cannot be built, the method returns without calling the callback.
        val apiService = HttpUtils.create(QRLoginApiService::class.java, PorteInfo.loginBaseUrl)
            ?: return

        val uri = Uri.parse(url) ?: return
        val ticket = uri.getQueryParameter("tk")
        val tokenTypes = uri.getQueryParameters("token_types")
        val cookieString = "stoken=" + account.tokenStr + ";mid=" + account.mid

        val params: HashMap<String, Any?> = hashMapOf(
            "ticket" to ticket,
            "token_types" to tokenTypes,
            "ext" to ext
        )

        // clientType comes from the last successful fetchQRStatus call and is null if there has
        // been none.
        PorteReportUtils.reportConfirmQRLoginStart(scannedAppInfo?.clientType)
        apiService.confirmQRLogin(
            ds = RequestUtils.createSign(params),
            cookie = cookieString,
            body = RequestUtils.createBody(params)
        ).dispatchDefault()
            .progressSubscribe(
                type = RequestStage.LOGIN.value,
                success = {
                    //网络成功，也需要看下 retCode
                    if (it.body()?.isSuccess == true) {
                        callback?.onSuccess()
                        PorteReportUtils.reportConfirmQRLoginFinish(1, scannedAppInfo?.clientType)
                        return@progressSubscribe
                    }

                    if (LoginManager.processRisk(
                            activity = activity,
                            loginType = LoginType.QR_LOGIN.type,
                            extraHeardFields = "",
                            loginResult = it,
                            loginSuccess = {
                                callback?.onSuccess()
                                PorteReportUtils.reportConfirmQRLoginFinish(1, scannedAppInfo?.clientType)
                            },
                            loginFailed = { retcode, msg ->
                                callback?.onFailed(retcode, msg)
                            },
                            loginCancel = { reason ->
                                callback?.onCancel(reason)
                            }
                        )
                    ) {
                        return@progressSubscribe
                    }

                    if (it.body()?.isTokenInvalid == true) {
                        // cookie 登陆态过期
                        if (PorteCustomUIHelper.getLogoutHandler() != null) {
                            PorteCustomUIHelper.getLogoutHandler()
                                ?.invoke(LogoutType.TOKEN, PorteAccountManager.loggedAccount)
                        } else {
                            LoginManager.logout(LogoutType.TOKEN, PorteAccountManager.loggedAccount, null)
                        }

                        PorteReportUtils.reportConfirmQRLoginFinish(2, scannedAppInfo?.clientType)

                        callback?.onFailed(
                            it.body()?.retCode ?: -100,
                            it.body()?.message ?: "登录态失效，请重新登录"
                        )
                    } else {
                        PorteReportUtils.reportConfirmQRLoginFinish(2, scannedAppInfo?.clientType)

                        callback?.onFailed(
                            it.body()?.retCode ?: it.code(),
                            it.body()?.message ?: "网络异常，请检查网络环境后再试"
                        )
                    }
                },
                error = {
                    PorteH5logUtils.alarmLocalNetworkError(
                        functionName = "confirmQRLogin",
                        errMsg = it.message
                    )

                    PorteReportUtils.reportConfirmQRLoginFinish(2, scannedAppInfo?.clientType)

                    callback?.onFailed(
                        CommonResponse.clientNetErrCode(it),
                        "网络异常，请检查网络环境后再试"
                    )
                }
            )
    }

    /**
     * The entry point for checking a scanned code. It starts the VERIFY progress stage and wraps
     * the caller's callback so that progress stops on either outcome before the caller is told.
     */
    internal fun fetchQRStatus(
        url: String,
        callback: IFetchQRStatusCallback?
    ) {
        // This check runs before progress starts, so no stop call is needed on this path.
        PorteInfo.applicationContext ?: let {
            callback?.onFailed(-20001, "")
            return
        }

        val wrapCallback = object : IFetchQRStatusCallback {
            override fun onFailed(retCode: Int, msg: String) {
                NetworkProgress.listener?.onNetworkStop()
                callback?.onFailed(retCode, msg)
            }

            override fun onSuccess(retUrl: String, response: ScanQRLoginEntity) {
                NetworkProgress.listener?.onNetworkStop()
                callback?.onSuccess(retUrl, response)
            }
        }

        NetworkProgress.listener?.onNetworkStart(RequestStage.VERIFY.value)
        // The URL is tested for V1 again here rather than read from scannedUrlInfo. A V1 URL goes
        // through the panda exchange, and only the converted URL reaches passportQRScan.
        if (isV1QRCode(url)) {
            pandaQRScan(url, successAction = {
                passportQRScan(it, wrapCallback)
            }, failedAction = { retcode, msg ->
                wrapCallback.onFailed(retcode, msg)
            })
        } else {
            // Every non-V1 URL, V2 or not, is passed straight to the passport scan call.
            passportQRScan(url, wrapCallback)
        }

    }
}
