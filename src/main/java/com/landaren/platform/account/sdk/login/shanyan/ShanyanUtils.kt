/*
 * Drives one-key login through OneKeyLoginManager in two calls: init prepares the SDK and fetches
 * the masked phone number, then loginAuth exchanges that state for a token. Progress is held in
 * the shared mOneKeyStage, and code compares its enum order with < and >=. So init skips SDK
 * initialisation once any stage at or past INIT_SUCCEED is reached, and loginAuth refuses to run
 * before GET_PHONE_SUCCEED. The phone result is kept in oneKeyLoginInfo, which failure paths set
 * back to null and getOneKeyLoginType reads, while each step reports its progress or failure
 * through PorteH5logUtils and PorteReportUtils.
 */
package com.landaren.platform.account.sdk.login.shanyan

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.landaren.platform.account.sdk.PorteEnv
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.bean.OneKeyLoginInfo
import com.landaren.platform.account.sdk.callback.IOneKeyLoginAuthCallback
import com.landaren.platform.account.sdk.callback.IOneKeyLoginGetPhoneCallback
import com.landaren.platform.account.sdk.config.PorteBoxConfigManager
import com.landaren.platform.account.sdk.constant.OneKeyLoginErrCode
import com.landaren.platform.account.sdk.constant.OneKeyLoginType
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.utils.PorteLogUtils

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import org.json.JSONObject

/**
 * 一键登录工具类
 */
internal object ShanyanUtils {
    /**
     * Module tag passed as the first argument to every PorteH5logUtils report and alarm in this
     * object.
     */
    private const val module = "shanyan"
    /**
     * Init and get-phone share the success code 1022; each constant is checked only in its own SDK
     * callback.
     */
    private const val SHANYAN_INIT_CODE_SUCCEED = 1022
    private const val SHANYAN_GETPGONE_CODE_SUCCEED = 1022
    /**
     * Only this code counts as a successful loginAuth response, and any other code takes the
     * failure branch.
     */
    private const val SHANYAN_AUTH_CODE_SUCCEED = 1000
    /**
     * These tag which step failed in PorteH5logUtils.alarm (init, get phone, get token); they are
     * separate from the -2006x codes handed to callbacks.
     */
    private const val ERR_CODE_INIT = -1
    private const val ERR_CODE_GET_PHONE = -2
    private const val ERR_CODE_GET_TOKEN = -3
    /**
     * Default passed by init to setTimeOutForPreLogin when the caller gives no timeout.
     */
    const val LOCAL_PHONE_DEFAULT_TIMEOUT = 4

    /**
     * Last successful phone result, set only in the getPhoneInfo success branch and reset to null
     * on downgrade, zero SIM count, get-phone failure and token failure, so readers must treat
     * null as having no usable number.
     */
    var oneKeyLoginInfo: OneKeyLoginInfo? = null

    /**
     * Declaration order is the progress order, because stages are compared by ordinal, so
     * reordering entries changes which calls are allowed. For example, GET_PHONE_FAILED sits after
     * INIT_SUCCEED, so a failed phone fetch still lets init skip re-initialisation.
     */
    internal enum class OneKeyStage {
        UN_INIT,
        INIT_FAILED,
        INIT_SUCCEED,
        GET_PHONE_FAILED,
        GET_PHONE_SUCCEED,
        GET_TOKEN_FAILED,
        GET_TOKEN_SUCCEED
    }

    /**
     * Written from SDK callbacks and from the main thread; it starts at UN_INIT, so the first init
     * always goes through initAndGetPhone.
     */
    private var mOneKeyStage = OneKeyStage.UN_INIT

    /**
     * Entry point for pre-login, with every outcome coming back through callback; a null callback
     * still runs the work and the reports. It fails at once with -20062 when there is no
     * application context or the shanyan id is empty.
     */
    internal fun init(
            callback: IOneKeyLoginGetPhoneCallback?,
            timeout: Int = LOCAL_PHONE_DEFAULT_TIMEOUT
    ) {
        PorteH5logUtils.report(
                module,
                "init",
                mapOf("timeout" to timeout, "third_version" to "2.4.5.2")
        )
        val appId = PorteInfo.shanyanId
        if (PorteInfo.applicationContext == null || appId.isEmpty()) {
            callback?.onFailed(-20062, "param error")
            PorteH5logUtils.alarm(module, "init", ERR_CODE_INIT, "appid: $appId")
            return
        }
        // The downgrade check below reads disabledOperators from the box config, so the work runs
        // inside whenBoxReady, which is given 2000L as its second argument.
        PorteBoxConfigManager.whenBoxReady(
                {
                    val curOperator = OneKeyLoginManager.getInstance()
                            .getOperatorType(PorteInfo.applicationContext)
                    // An operator listed in the config ends the flow with -20065 and clears
                    // oneKeyLoginInfo, so a number from an earlier run does not survive.
                    if (isDowngradeOperator(curOperator)) {
                        oneKeyLoginInfo = null
                        PorteH5logUtils.report(
                                module,
                                "init",
                                mapOf("stage" to "downgrade", "operator" to curOperator)
                        )
                        callback?.onFailed(
                                -20065,
                                ""
                        )
                        return@whenBoxReady
                    }
                    PorteH5logUtils.report(
                            module,
                            "init",
                            mapOf("stage" to "call", "timeout" to timeout)
                    )
                    // The timeout is applied on every call before either branch, so a repeat phone
                    // fetch gets it as well as a fresh init.
                    setTimeOutForPreLogin(timeout)
                    when {
                        // Any stage from INIT_SUCCEED on, including GET_PHONE_FAILED and both
                        // token stages, only refetches the phone. UN_INIT and INIT_FAILED retry
                        // the full init.
                        mOneKeyStage >= OneKeyStage.INIT_SUCCEED -> getPhoneInfo(callback)
                        else -> initAndGetPhone(appId, callback)
                    }
                },
                2000L
        )
    }

    /**
     * Requires a prior successful phone fetch: stages below GET_PHONE_SUCCEED fail with -20064
     * without calling the SDK. GET_TOKEN_FAILED and GET_TOKEN_SUCCEED sort after it, so a retry
     * after a token attempt passes the check.
     */
    internal fun loginAuth(callback: IOneKeyLoginAuthCallback?) {
        PorteH5logUtils.report(module, "get_token")
        if (mOneKeyStage < OneKeyStage.GET_PHONE_SUCCEED) {
            callback?.onFailed(-20064, "shanyan not get phone!")
            PorteReportUtils.reportOneKeyLoginError(
                    OneKeyLoginErrCode.SHANYAN.code,
                    "shanyan not get phone!"
            )
            return
        }
        PorteH5logUtils.report(
            module,
            "get_token",
            mapOf("operator" to OneKeyLoginManager.getInstance().getOperatorType(PorteInfo.applicationContext))
        )
        // Scrip cache state is logged only in the DEV environment, once before and once after the
        // token result.
        if (PorteInfo.env == PorteEnv.DEV) {
            PorteLogUtils.i(
                    "shanyan getScripCache before loginAuth: ${OneKeyLoginManager.getInstance().getScripCache(
                        PorteInfo.applicationContext)}"
            )
        }
        // The SDK result is handled on the main looper after a 100 ms delay, so the callback
        // methods run on the main thread.
        OneKeyLoginManager.getInstance().loginAuth { code, result ->
            Handler(Looper.getMainLooper()).postDelayed(
                    {
                        when (code) {
                            SHANYAN_AUTH_CODE_SUCCEED -> {
                                // Stage moves to GET_TOKEN_SUCCEED as soon as the code is 1000,
                                // before the token is parsed, so an empty token or bad JSON still
                                // leaves this stage set.
                                mOneKeyStage = OneKeyStage.GET_TOKEN_SUCCEED
                                try {
                                    // JSONObject throws on text that is not a JSON object, and
                                    // optString gives an empty string for a missing token key, so
                                    // both cases end in onFailed with -20064.
                                    val jsonObject = JSONObject(result)
                                    val token = jsonObject.optString("token")
                                    if (TextUtils.isEmpty(token)) {
                                        callback?.onFailed(
                                                -20064,
                                                "token empty"
                                        )
                                        PorteReportUtils.reportOneKeyLoginError(
                                                OneKeyLoginErrCode.SHANYAN.code,
                                                "token empty!"
                                        )
                                        PorteH5logUtils.alarm(
                                                module,
                                                "get_token",
                                                ERR_CODE_GET_TOKEN,
                                                "token empty!"
                                        )
                                    } else {
                                        callback?.onSuccess(token)
                                    }
                                } catch (ex: Exception) {
                                    // ex.message may be null; the callback and alarm then get the
                                    // text "null", while the report falls back to "token
                                    // invalid!".
                                    callback?.onFailed(
                                            -20064,
                                            ex.message.toString()
                                    )
                                    PorteH5logUtils.alarm(
                                            module,
                                            "get_token",
                                            ERR_CODE_GET_TOKEN,
                                            ex.message.toString()
                                    )
                                    PorteReportUtils.reportOneKeyLoginError(
                                            OneKeyLoginErrCode.SHANYAN.code,
                                            ex.message ?: "token invalid!"
                                    )
                                }
                            }
                            else -> {
                                // A non-1000 code also drops oneKeyLoginInfo, so a later loginAuth
                                // still passes the stage check, but getOneKeyLoginType returns
                                // null until the phone is fetched again.
                                mOneKeyStage = OneKeyStage.GET_TOKEN_FAILED
                                oneKeyLoginInfo = null
                                callback?.onFailed(
                                        -20064,
                                        "response: $code $result"
                                )
                                PorteH5logUtils.alarm(
                                        module,
                                        "get_token",
                                        ERR_CODE_GET_TOKEN,
                                        "get token response failed",
                                        mapOf("code" to code, "msg" to result)
                                )
                                PorteReportUtils.reportOneKeyLoginError(
                                        OneKeyLoginErrCode.SHANYAN.code,
                                        "response: $code $result"
                                )
                            }
                        }
                        if (PorteInfo.env == PorteEnv.DEV) {
                            PorteLogUtils.i(
                                    "shanyan getScripCache after loginAuth: ${OneKeyLoginManager.getInstance().getScripCache(
                                        PorteInfo.applicationContext)}"
                            )
                        }
                    },
                    100
            )
        }
    }

    /**
     * 初始化并获取手机号掩码和运营商信息
     * @param appId 闪验appId
     */
    private fun initAndGetPhone(appId: String, callback: IOneKeyLoginGetPhoneCallback?) {
        // Init runs on a new thread because the code below blocks while waiting for the SDK init
        // callback.
        Thread {
            var retCode = 0
            var retMsg = ""
            try {
                // A fresh lock and condition are created per call, so they pair only this thread's
                // wait with this call's init callback.
                val lock = ReentrantLock()
                val condition = lock.newCondition()
                var initDone = false
                OneKeyLoginManager.getInstance().ipv6Enable(true)
                OneKeyLoginManager.getInstance().init(
                        PorteInfo.applicationContext,
                        appId
                ) { code, result ->
                    when (code) {
                        // Success records INIT_SUCCEED; any other code records INIT_FAILED and
                        // keeps the code and text for the failure callback.
                        SHANYAN_INIT_CODE_SUCCEED -> mOneKeyStage =
                                OneKeyStage.INIT_SUCCEED
                        else -> {
                            mOneKeyStage =
                                    OneKeyStage.INIT_FAILED
                            retCode = code
                            retMsg = result
                        }
                    }
                    // initDone is set under the lock so that a callback arriving before the wait
                    // starts is seen by the check below instead of being missed, which would
                    // otherwise cost the full 3 seconds.
                    lock.withLock {
                        initDone = true
                        condition.signal()
                    }
                }
                // 最多等待初始化回调 3 秒
                lock.withLock {
                    // If no callback comes, await returns after 3 seconds with the stage
                    // unchanged, and the failure below is sent with code 0 and an empty message.
                    if (!initDone) {
                        condition.await(3L, TimeUnit.SECONDS)
                    }
                }
            } catch (e: Throwable) {
                // Any throwable from the SDK or the wait is only logged, and the outcome is still
                // decided from the stage below.
                PorteLogUtils.reportWarning(e.stackTraceToString())
            }
            // A late init callback arriving after the timeout can still set INIT_SUCCEED; the next
            // init call then goes straight to getPhoneInfo.
            Handler(Looper.getMainLooper()).post {
                when {
                    mOneKeyStage >= OneKeyStage.INIT_SUCCEED -> getPhoneInfo(callback)
                    else -> {
                        callback?.onFailed(
                                -20062,
                                "code: $retCode, msg: $retMsg"
                        )
                        PorteH5logUtils.alarm(
                                module,
                                "init",
                                ERR_CODE_INIT,
                                "init failed",
                                mapOf("code" to retCode, "msg" to retMsg)
                        )
                    }
                }
            }
        }.start()
    }

    /**
     * 获取手机号掩码和运营商信息
     */
    private fun getPhoneInfo(callback: IOneKeyLoginGetPhoneCallback?) {
        // This stays empty if the SIM or operator query throws, and it is used only in the report
        // below.
        var curOperator = ""
        try {
            // A SIM count of zero or less fails at once with -20063 and sets GET_PHONE_FAILED. An
            // exception here is only logged, and the fetch goes on.
            if (OneKeyLoginManager.getInstance()
                            .currentSimCounts(PorteInfo.applicationContext) <= 0) {
                mOneKeyStage = OneKeyStage.GET_PHONE_FAILED
                oneKeyLoginInfo = null
                callback?.onFailed(
                        -20063,
                        "get phone info failed, sim count is 0"
                )
                PorteH5logUtils.report(
                        module,
                        "get_phone",
                        mapOf("stage" to "check", "msg" to "get phone info failed, sim count is 0")
                )
                PorteReportUtils.reportPreGetPhoneFailed("get phone info failed, sim count is 0")
                return
            }
            curOperator = OneKeyLoginManager.getInstance().getOperatorType(PorteInfo.applicationContext)
        } catch (e: Exception) {
            PorteLogUtils.reportWarning(e.message)
        }

        try {
            // The scrip cache is cleared before every phone fetch; a failure to clear is printed
            // and ignored.
            OneKeyLoginManager.getInstance().clearScripCache(PorteInfo.applicationContext)
            PorteLogUtils.i("shanyan clearScripCache")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PorteH5logUtils.report(
                module,
                "get_phone",
                mapOf("stage" to "call", "operator" to curOperator)
        )
        OneKeyLoginManager.getInstance().getPhoneInfo { code, result ->
            if (code == SHANYAN_GETPGONE_CODE_SUCCEED) {
                try {
                    val jsonObject = JSONObject(result)
                    // optString turns missing keys into empty strings, so a success response
                    // without number or telecom still yields a OneKeyLoginInfo with empty fields.
                    val phoneNum = jsonObject.optString("number")
                    val carrier = jsonObject.optString("telecom")
                    val protocolName = jsonObject.optString("protocolName")
                    val protocolUrl = jsonObject.optString("protocolUrl")
                    // getOperatorType returns an empty string when the stage is below INIT_SUCCEED
                    // or there is no context.
                    val oneKeyLoginInfo = OneKeyLoginInfo(
                            phoneNum,
                            carrier,
                            protocolName,
                            protocolUrl,
                            getOperatorType()
                    )
                    // Stage and stored info are set before the callback, so anything the callback
                    // triggers, such as loginAuth, already sees GET_PHONE_SUCCEED.
                    mOneKeyStage = OneKeyStage.GET_PHONE_SUCCEED
                    this.oneKeyLoginInfo = oneKeyLoginInfo
                    callback?.onSuccess(oneKeyLoginInfo)
                } catch (e: Exception) {
                    // Only a JSON parsing error reaches this branch; the callback gets -20063 with
                    // a fixed message.
                    PorteLogUtils.reportWarning(e.message)
                    PorteH5logUtils.alarm(
                            module,
                            "get_phone",
                            ERR_CODE_GET_PHONE,
                            "phone info invalied"
                    )
                    PorteReportUtils.reportPreGetPhoneFailed("phone info invalied")
                    callback?.onFailed(
                            -20063,
                            "phone info invalied"
                    )
                }
            } else {
                // Any code other than 1022 marks GET_PHONE_FAILED and clears the stored info
                // before reporting the raw code and result.
                mOneKeyStage = OneKeyStage.GET_PHONE_FAILED
                oneKeyLoginInfo = null
                var ex = "get phone info failed: $code $result"
                callback?.onFailed(-20063, ex)
                PorteReportUtils.reportPreGetPhoneFailed(ex)
                PorteH5logUtils.alarm(
                        module,
                        "get_phone",
                        ERR_CODE_GET_PHONE,
                        "get phone response failed",
                        mapOf("code" to code, "msg" to result)
                )
            }
            // This runs after either branch, logging the code, the raw result and the scrip cache
            // state for every response.
            var scripCache: Boolean =
                    OneKeyLoginManager.getInstance().getScripCache(PorteInfo.applicationContext)
            PorteLogUtils.i("get phone info result: $code $result, scripCache: $scripCache")
            PorteH5logUtils.report(
                    module,
                    "get_phone",
                    mapOf("stage" to "result", "code" to code, "msg" to result, "scrip_cache" to
                            scripCache)
            )
        }
    }

    /**
     * 获取闪验预初始化状态，未初始化成功时返回false
     */
    private fun getPreIntStatus(): Boolean {
        // The stage is checked first, so the SDK's preIntStatus is read only after a recorded
        // successful init.
        if (mOneKeyStage < OneKeyStage.INIT_SUCCEED) {
            PorteLogUtils.reportWarning("shanyan not init succeed!")
            return false
        }
        return OneKeyLoginManager.getInstance().preIntStatus
    }

    /**
     * 获取运营商，未初始化成功时返回空字符串
     */
    private fun getOperatorType(): String {
        if (mOneKeyStage < OneKeyStage.INIT_SUCCEED || PorteInfo.applicationContext == null) {
            PorteLogUtils.reportWarning("shanyan not init succeed!")
            return ""
        }
        return OneKeyLoginManager.getInstance().getOperatorType(PorteInfo.applicationContext)
    }

    fun getSimCount(): Int {
        // Returns -1 when there is no application context, which callers can tell apart from the
        // SDK's own count that getPhoneInfo treats as failure at zero or less.
        return if (PorteInfo.applicationContext == null) {
            -1
        } else {
            OneKeyLoginManager.getInstance().currentSimCounts(PorteInfo.applicationContext)
        }
    }

    /**
     * 获取一键登录类型
     */
    fun getOneKeyLoginType(): Int? {
        // Null when no phone info is held, or when the stored string is none of CMCC, CUCC or
        // CTCC.
        val operatorType = oneKeyLoginInfo?.operatorType
        return when (operatorType) {
            "CMCC" -> OneKeyLoginType.CMCC.type
            "CUCC" -> OneKeyLoginType.CUCC.type
            "CTCC" -> OneKeyLoginType.CTCC.type
            else -> null
        }
    }

    /**
     * 设置预取号超时时间
     */
    private fun setTimeOutForPreLogin(timeout: Int) {
        // SDK exceptions are printed and swallowed, so a rejected timeout does not stop the init
        // flow.
        try {
            OneKeyLoginManager.getInstance().setTimeOutForPreLogin(timeout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查运营商是否要降级
     */
    private fun isDowngradeOperator(operator: String?): Boolean {
        // A null or empty operator never downgrades, and with no config or no list the == true
        // check also gives false; for example, a list holding CTCC with operator CTCC gives true.
        if (operator.isNullOrEmpty()) return false
        val list = PorteBoxConfigManager.obtain()?.disabledOperators
        return list?.contains(operator) == true
    }
}
