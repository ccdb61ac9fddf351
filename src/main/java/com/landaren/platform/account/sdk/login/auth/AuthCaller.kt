/*
 * Runs passwordless login through an installed community app, in two separate entry points.
 * openMYSAuth checks the installed app's version against a minimum, then fires a view intent
 * carrying the auth key, package name and app signature, and returns 0 or a negative error code.
 * loginByAuthTicket takes a ticket, which is not produced here, and posts it, signed, to the login
 * service at PorteInfo.loginBaseUrl. Success goes to LoginManager.afterLogin, risk responses go to
 * LoginManager.processRisk, and every other outcome ends in a failure callback.
 */
package com.landaren.platform.account.sdk.login.auth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.login.LoginApiService
import com.landaren.platform.account.sdk.login.LoginManager
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.HttpUtils
import com.landaren.platform.account.sdk.network.RequestStage
import com.landaren.platform.account.sdk.network.RequestUtils
import com.landaren.platform.account.sdk.network.dispatchDefault
import com.landaren.platform.account.sdk.network.progressSubscribe
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.utils.PorteLogUtils

/**
 * 社区APP免密登录工具类
 */
object AuthCaller {
    /**
     * 获取指定包名APP的版本号
     */
    private fun getMYSVersion(context: Context, pkgName: String): String? {
        // Nullable because PackageInfo.versionName may be null even when the package exists.
        val version: String?
        try {
            val packInfo: PackageInfo =
                context.packageManager.getPackageInfo(pkgName, 0)
            version = packInfo.versionName
        } catch (e: Exception) {
            PorteLogUtils.reportWarning(e.message)
            // Any lookup failure, such as a package that is not installed, yields an empty string,
            // which callers treat as unsupported.
            return ""
        }
        return version
    }

    /**
     * 判断本地安装的社区APP是否支持免密登录
     */
    private fun isAuthLoginSupport(context: Context, pkgName: String): Boolean {
        val version = getMYSVersion(context, pkgName)
        // Null and empty versions both count as unsupported.
        return !version.isNullOrEmpty()
    }

    /**
     * 比较版本号，version 不低于 minVersion 时返回 true
     */
    private fun isVersionAtLeast(version: String?, minVersion: String): Boolean {
        // Compares segment by segment, reading leading digits only and using 0 for missing or
        // non-numeric parts. For example, "2.10.1" against "2.9" gives 2=2, then 10>9, so true.
        // "2.9" against "2.9.0" is true because the missing segment reads as 0.
        val cur = version.orEmpty().split(".")
        val min = minVersion.split(".")
        for (i in 0 until maxOf(cur.size, min.size)) {
            val c = cur.getOrNull(i)?.trim()?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
            val m = min.getOrNull(i)?.trim()?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
            if (c != m) return c > m
        }
        // Every segment was equal, so an equal version passes.
        return true
    }

    /**
     * API授权是否有效
     * @return true：有效，false：授权失败
     */
    fun isAuthConfirmed(code: String?): Boolean {
        // Only the exact string "0" passes; null and every other code reports result 2 and returns
        // false.
        return when (code) {
            "0" -> {
                true
            }
            else -> {
                PorteReportUtils.reportAuthLoginResult(2)
                false
            }
        }
    }


    fun loginByAuthTicket(
        activity: Activity,
        ticket: String?,
        nickName: String?,
        callback: ILoginCallback?
    ) {
        PorteH5logUtils.report("mys_auth", "login_by_auth_ticket_invoke")
        // Fails fast with -20001 before any network work when the SDK has no application context.
        if (PorteInfo.applicationContext == null) {
            callback?.onFailed(-20001, "")
            return
        }
        // An empty or null ticket returns -20003 without sending a request.
        if (ticket.isNullOrEmpty()) {
            PorteLogUtils.reportWarning("internal error in login_by_auth_ticket, ticket empty")
            callback?.onFailed(-20003, "")
            return
        }

        HttpUtils.create(LoginApiService::class.java, PorteInfo.loginBaseUrl)?.let {
            // The signature headers and the request body are both built from this single-entry
            // map.
            val tmpMap = hashMapOf("ticket" to ticket)
            val reqMap = RequestUtils.createSign(tmpMap)
            val body = RequestUtils.createBody(tmpMap)
            it.loginByAuthTicket(ds = reqMap, body = body).dispatchDefault().progressSubscribe(RequestStage.LOGIN.value, { result ->
                if (result.body()?.isSuccess == true) {
                    LoginManager.afterLogin(activity, LoginType.MYS_AUTH, result.body()?.data, callback, nickName = nickName)
                } else {
                    // A true result means processRisk has taken over the flow. Its three lambdas
                    // send a later entity, failure or cancel to the same callback and nickName.
                    if (LoginManager.processRisk(activity, LoginType.MYS_AUTH.type, "", result, { _entity ->
                                LoginManager.afterLogin(activity, LoginType.MYS_AUTH, _entity, callback, nickName = nickName)
                            }, { _code, _msg -> callback?.onFailed(_code, _msg) }, { _code -> callback?.onCancel(_code) })
                    ) {
                        return@progressSubscribe
                    }
                    PorteReportUtils.reportAuthLoginResult(2)
                    // Prefers the server's retCode and message, falling back to the HTTP status
                    // code and a fixed message.
                    callback?.onFailed(
                        result.body()?.retCode ?: result.code(),
                        result.body()?.message ?: "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5"
                    )
                }
            }, { th ->
                LoginManager.loginRequestErrorReport(PorteInfo.loginBaseUrl, "account/ma-cn-passport/app/loginByAuthTicket", th.message
                        ?: "")
                // Transport or parse errors are logged against the endpoint path, then mapped to a
                // client network error code.
                PorteReportUtils.reportAuthLoginResult(2)
                callback?.onFailed(
                    CommonResponse.clientNetErrCode(th),
                    "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5"
                )
            })
        }
    }



    /**
     * OPEN INTENT
     */
    fun openMYSAuth(
        context: Context,
        authKey: String,
        packageName: String,
        appSign: String,
        bbsPackageName: String,
        bbsSupportMinVersion: String
    ): Int {
        PorteH5logUtils.report("mys_auth", "open_mys",
            hashMapOf("auth_key" to authKey,
                "package_name" to packageName,
                "appSign" to appSign,
                "bbs_support_ver" to bbsSupportMinVersion))
        // 判断社区APP版本是否支持免密登录
        return if (!isAuthLoginSupport(context, bbsPackageName) ||
            !isVersionAtLeast(getMYSVersion(context, bbsPackageName), bbsSupportMinVersion)) {
            PorteReportUtils.reportCallAuth(2)
            PorteH5logUtils.report("mys_auth", "open_mys", hashMapOf("msg" to "mys version not support"))
            -20071
        } else {
            // The query carries authKey, packageName and appSign exactly as passed in.
            val uri =
                Uri.parse("mihoyobbs://auth?auth_key=$authKey&pkg_name=$packageName&app_sign=$appSign")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                PorteLogUtils.reportWarning(e.message)
                PorteReportUtils.reportCallAuth(2)
                PorteH5logUtils.alarm("mys_auth", "open_mys", -1, e.message.toString(), hashMapOf("code" to -1))
                return -20071
            } catch (e: Exception) {
                PorteLogUtils.reportWarning(e.message)
                PorteReportUtils.reportCallAuth(2)
                PorteH5logUtils.alarm("mys_auth", "open_mys", -1, e.message.toString(), hashMapOf("code" to -2))
                return -20072
            }
            // 0 means only that startActivity returned without throwing.
            PorteReportUtils.reportCallAuth(1)
            0
        }
    }
}
