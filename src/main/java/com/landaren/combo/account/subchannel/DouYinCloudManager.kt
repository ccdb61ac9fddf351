/*
 * Connects the game's login and payment flows to the live-room cloud-game SDK (GBCommonSDK)
 * through one process-wide object. loginFlow runs a pre-login to get a login token and signs in to
 * the account SDK. It then runs douyinCloudLogin and caches the outcome in douyinLoginResult,
 * which checkDouYinLoginResult and payFlow read later. payFlow creates a server order through the
 * loaded pay module and opens the cloud SDK payment; after the SDK succeeds, it polls the order
 * status under a 30-second TimeCount. The timer, the pending poll Runnable and payCallback are
 * shared fields that checkOrder, retryCheckOrder, TimeCount.onFinish and gameActivityOnDestroy
 * read and clear. Each method first asks runtimeDirector whether its index is redirected and, if
 * so, hands its arguments to invocationDispatch instead of running its own body.
 */
package com.landaren.combo.account.subchannel

import com.landaren.combo.info.ZennoRioChannelDeviceInfo
import android.app.Activity
import android.app.Application
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig
import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGameLoginData
import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGamePayInfo
import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGamePayResult
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameCallback
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameGetGPTokenCallback
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameLoginCallback
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameLoginInfo
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGamePayCallback
import com.bytedance.ttgame.tob.optional.cloudgame.api.service.ICloudGameService
import com.torvinor.module.pay.platform.PayPlatformHandler
import com.torvinor.module.pay.platform.api.ICloudSubChannelPayModule
import com.torvinor.module.pay.platform.api.PayBean
import com.torvinor.module.platform.trace.MDKTracker
import com.landaRen.sdk.platform.MiHoYoSDKProxy
import com.landaRen.sdk.platform.callback.LoginCallback
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.UIManager
import com.landaRen.sdk.platform.module.login.third.douyin.DouYinTracker
import com.landaRen.support.utils.Base64Utils
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.ModulesManager
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.trace.H5LogProxy
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.account.sdk.login.douyin.PorteDouYinLoginManager
import com.landaren.platform.utilities.JsonHelper
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * description 抖音直播间云游戏管理器
 */
object DouYinCloudManager {

    /**
     * When set and isRedirect(n) is true for a method's index, that method forwards its arguments
     * to invocationDispatch and returns, or returns the dispatched value, instead of running.
     * TimeCount has its own, separate director.
     */
    var runtimeDirector: RuntimeDirector? = null

    /**
     * Bound to the main looper, so every delayed order poll runs on the main thread.
     * gameActivityOnDestroy and TimeCount.onFinish can then remove the queued poll from the same
     * queue.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper()) // 主线程Handler, 用于订单查询重试
    /**
     * Written by loginFlow and by the retry in checkDouYinLoginResult, including unsuccessful
     * results with result = false. payFlow reads mihoyoOpenId from it and sends an empty string
     * when the cache is null.
     */
    private var douyinLoginResult: DouYinLoginResult? = null // 缓存的抖音登录结果
    /**
     * Non-null only while an order poll window is open. checkOrder ignores results once it is
     * null, and retryCheckOrder queues nothing. Only TimeCount.onFinish and gameActivityOnDestroy
     * set it to null; a final success or failure only cancels it.
     */
    private var checkOrderTimer: TimeCount? = null // 支付时，订单查询超时计时器, 30s超时
    /**
     * Holds only the most recently posted poll, so removeCallbacks can cancel at most that one.
     */
    private var checkOrderRunnable: Runnable? = null // 支付时,查询MDK服务端订单状态Runnable
    /**
     * Set by payFlow and replaced by each new payFlow call. checkOrder and TimeCount.onFinish
     * report the final outcome through it, because they run after payFlow has returned.
     */
    private var payCallback: IInvokeCallback? = null // 支付结果回调(云游戏MDK支付层)
    /**
     * Guard shared by the login-result callback and the 8-second timeout in
     * checkDouYinLoginResult. Whichever runs first sets it to true, and the other returns without
     * acting. Both are posted to the main looper, so they never interleave.
     */
    private  var payCheckLoginStatus = false // 支付时，检测登录状态标志位
    /**
     * Becomes true only when getEncryptDeviceInfo succeeds in initDeviceInfo. While it is false,
     * each successful cloud login in douyinCloudLogin starts another initDeviceInfo.
     */
    private var initDeviceSuccess: Boolean = false //外层是否初始化设备信息成功
    /**
     * decrypt uses the UTF-8 bytes of this constant as both the AES key and the CBC IV. It must
     * therefore encode to exactly 16 bytes, or the cipher rejects the IV and decrypt returns null.
     */
    const val DOUYIN_CRYPT_KEY = "YOUR_16_BYTE_KEY" // 设备信息加密key

    /**
     * @Desc: 入口流程处登录处理
     **/
    fun loginFlow(callback: LoginCallback) {
        if (runtimeDirector?.isRedirect(8) == true) {
            runtimeDirector?.invocationDispatch(8, this, arrayOf(callback))
            return
        }

        // Shared by both sign-in routes below: the one-tap login with the pre-login token and the
        // plain login fallback. On account success it still waits for douyinCloudLogin before it
        // reports success to the caller.
        val loginCallback = object : LoginCallback {
            override fun onSuccess(
                uid: String?,
                channelToken: String?,
                isGuest: Boolean,
                isNewAccount: Boolean,
                isCloudLogin: Boolean
            ) {
                // 登录SDK成功后登录云游戏SDK，得到结果后再回调
                douyinCloudLogin(
                    getRiskControlInfo(),
                    true
                ) {
                    // The cloud result is cached even when result is false, and callback.onSuccess
                    // runs in both cases. A failed cloud login therefore shows up only later, when
                    // checkDouYinLoginResult sees the false result and retries.
                    douyinLoginResult = it
                    callback.onSuccess(
                        uid,
                        channelToken,
                        isGuest,
                        isNewAccount,
                        isCloudLogin
                    )
                }
            }

            // Logs the failure, forwards it and records a failed-login trace. onCancel below
            // forwards the cancel and records the same trace.
            override fun onFailed(code: Int, errorMessage: String?) {
                H5LogProxy.recordEvent(
                    mapOf(
                        Pair("module", "douyin"),
                        Pair("function", "douyinLoginPassport"),
                        Pair("code", code),
                        Pair("msg", errorMessage)
                    )
                )
                callback.onFailed(
                    code,
                    errorMessage
                )
                DouYinTracker.INSTANCE.traceLoginFailed()
            }

            override fun onCancel() {
                callback.onCancel()
                DouYinTracker.INSTANCE.traceLoginFailed()
            }
        }

        //预登录，根据gameCode获取抖音login_token
        UIManager.showPreLoading()
        // Pre-login yields a token and a mobile number. On success they drive the one-tap account
        // login; on any failure the flow falls back to the regular login. The pre-loading overlay
        // is closed in both branches before the next step starts.
        preLoginByDouYinCloud(object : PorteDouYinLoginManager.PreLoginCallback {
            override fun onSuccess(token: String, mobile: String) {
                H5LogProxy.recordEvent(
                    mapOf(
                        Pair("module", "douyin"),
                        Pair("function", "preLoginByDouYinCloud"),
                        Pair("msg", "mobile=$mobile")
                    )
                )

                //获取login_token成功，登录SDK
                UIManager.closePreLoading()
                MiHoYoSDKProxy.getInstance().douyinLogin(mobile, token, loginCallback)
            }

            // Failures from both stages arrive here: getting the gameCode in preLoginByDouYinCloud
            // and the passport pre-login it forwards to. That is why the event is logged under
            // preLoginByDouYinFlash.
            override fun onFailed(code: Int, message: String?) {
                H5LogProxy.recordEvent(
                    mapOf(
                        Pair("module", "douyin"),
                        Pair("function", "preLoginByDouYinFlash"),
                        Pair("code", code),
                        Pair("msg", message)
                    )
                )
                //获取login_token失败，拉起普通登录
                UIManager.closePreLoading()
                MiHoYoSDKProxy.getInstance().login(loginCallback)
            }
        })
    }

    /**
     * @Desc: 进入游戏-抖音云游SDK初始化
     **/
    fun cloudInit(activity: Activity, callback: ICloudSubChannelModule.ICloudInitCallback) {
        if (runtimeDirector?.isRedirect(7) == true) {
            runtimeDirector?.invocationDispatch(7, this, arrayOf(activity, callback))
            return
        }

        // The config only sets the package channel to "douyin". The outcome of GBCommonSDK.init is
        // passed unchanged to the caller's ICloudInitCallback.
        val initConfig = InitConfig.Builder()
            .packageChannel("douyin")
            .build()
        GBCommonSDK.init(activity, object : InitCallback {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(code: Int, msg: String?) {
                callback.onFailed(code, msg)
            }
        }, initConfig)
    }

    /**
     * @Desc: 抖音直播间云游戏Application.onCreate调用
     **/
    fun applicationOnCreate(context: Application) {
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector?.invocationDispatch(0, this, arrayOf(context))
            return
        }

        //初始化云游戏SDK
        try {
            // Any Throwable from SDK startup is logged with code -1 and swallowed, so the
            // application keeps starting even when the cloud SDK cannot.
            GBCommonSDK.onCreate(context)
        } catch (throwable: Throwable) {
            H5LogProxy.recordEvent(
                mapOf(
                    Pair("module", "douyin"),
                    Pair("function", "applicationOnCreate"),
                    Pair("code", -1),
                    Pair("msg", throwable.message)
                )
            )
        }
    }

    /**
     * @Desc: 抖音直播间云游戏GameActivity.onCreate调用
     **/
    fun gameActivityOnCreate(activity: Activity) {
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector?.invocationDispatch(1, this, arrayOf(activity))
            return
        }

        try {
            // Registers the activity the SDK works with. A failure is only printed, not reported
            // to anyone.
            GBCommonSDK.setGameActivity(activity)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * @Desc: 抖音直播间云游戏GameActivity.onDestroy调用，取消订单查询
     **/
    fun gameActivityOnDestroy() {
        if (runtimeDirector?.isRedirect(2) == true) {
            runtimeDirector?.invocationDispatch(2, this, emptyArray<Any>())
            return
        }

        // 取消订单查询计时器与待执行的查询
        checkOrderTimer?.cancel()
        checkOrderTimer = null
        if (checkOrderRunnable != null) {
            mHandler.removeCallbacks(checkOrderRunnable!!)
        }
    }

    /**
     * @Desc: 退出抖音云游戏
     **/
    fun exitCloud() {
        if (runtimeDirector?.isRedirect(5) == true) {
            runtimeDirector?.invocationDispatch(5, this, emptyArray<Any>())
            return
        }
        (GBCommonSDK.getService(ICloudGameService::class.java) as ICloudGameService?)?.exitCloud()
    }

    /**
     * @Desc: 是否在抖音直播间云游戏中
     * @Returns: true - 在抖音直播间云游戏内
     **/
    fun isRunningCloud(): Boolean {
        if (runtimeDirector?.isRedirect(3) == true) {
            // The dispatched value is cast directly to Boolean, so the redirect target has to
            // return a non-null Boolean.
            return runtimeDirector?.invocationDispatch(3, this, emptyArray<Any>()) as Boolean
        }
        return GBCommonSDK.isRunningCloud()
    }

    /**
     * @Desc: 抖音直播间云游戏检查登录态
     **/
    fun checkDouYinLoginResult(
        successAction: () -> Unit,
        failedAction: () -> Unit
    ) {
        if (runtimeDirector?.isRedirect(4) == true) {
            runtimeDirector?.invocationDispatch(4, this, arrayOf(successAction, failedAction))
            return
        }

        //如果检测到有有效登录结果，直接执行成功回调
        douyinLoginResult?.apply {
            // Only a cached result with result == true skips the check. A null cache or an earlier
            // failed login falls through to a fresh login attempt below.
            if (result) {
                H5LogProxy.recordEvent(
                    mapOf(
                        Pair("module", "douyin"),
                        Pair("function", "checkDouYinLoginResult"),
                        Pair("code", 0)
                    )
                )
                successAction.invoke()
                return
            }
        }

        //无有效登录结果时重新调用一次douyinCloudLogin,8s超时
        payCheckLoginStatus = false
        PayPlatformHandler.showLoading()
        // isUserLogin is false here, unlike the call in loginFlow. The result is posted to the
        // main looper so it is checked against the timeout on the same thread.
        douyinCloudLogin(getRiskControlInfo(), false) {
            Handler(Looper.getMainLooper()).post {
                // The 8-second timeout has already reported failure, so this late result is
                // dropped and not cached.
                if (payCheckLoginStatus) {
                    return@post
                }
                payCheckLoginStatus = true
                // Replaces the cache. A failed retry leaves result = false, so the next check
                // tries the login again.
                douyinLoginResult = it
                douyinLoginResult?.apply {
                    if (result) {
                        H5LogProxy.recordEvent(
                            mapOf(
                                Pair("module", "douyin"),
                                Pair("function", "retryDouYinLogin"),
                                Pair("code", 0)
                            )
                        )
                        PayPlatformHandler.closeLoading()
                        successAction.invoke()
                    } else {
                        H5LogProxy.recordEvent(
                            mapOf(
                                Pair("module", "douyin"),
                                Pair("function", "retryDouYinLogin"),
                                Pair("code", -1)
                            )
                        )
                        PayPlatformHandler.closeLoading()
                        failedAction.invoke()
                    }
                }
            }
        }

        // This timeout is not removed when the login answers first; payCheckLoginStatus turns it
        // into a no-op. Example: the login answers at 3 s and sets the flag, so at 8 s this block
        // returns at the flag check. If the login answers at 9 s, this block has already called
        // failedAction and the late answer is discarded.
        Handler(Looper.getMainLooper()).postDelayed({
            // Index 19 is dispatched with a null target, because this lambda runs after the method
            // call has returned.
            if (runtimeDirector?.isRedirect(19) == true) {
                runtimeDirector?.invocationDispatch(19, null, arrayOf(failedAction))
                return@postDelayed
            }
            if (payCheckLoginStatus) {
                return@postDelayed
            }

            payCheckLoginStatus = true
            H5LogProxy.recordEvent(
                mapOf(
                    Pair("module", "douyin"),
                    Pair("function", "checkDouYinLoginResult"),
                    Pair("code", -1),
                    Pair("msg", "timeout 8s")
                )
            )
            PayPlatformHandler.closeLoading()
            failedAction.invoke()
        }, 8000)
    }

    /**
     * @Desc: 支付流程处发货
     **/
    fun payFlow(
        requestCode: Int?,
        cmd: String?,
        tappayAppId: String?,
        productName: String?,
        outPayAppId: String?,
        amount: String?,
        extension: String?,
        mdkPaymentType: String?,
        payFrom: String?,
        currencyType: String?,
        callback: IInvokeCallback
    ) {
        if (runtimeDirector?.isRedirect(12) == true) {
            runtimeDirector?.invocationDispatch(
                12,
                this,
                arrayOf(
                    requestCode,
                    cmd,
                    tappayAppId,
                    productName,
                    outPayAppId,
                    amount,
                    extension,
                    mdkPaymentType,
                    payFrom,
                    currencyType,
                    callback
                )
            )
            return
        }

        // Saved before any asynchronous step starts, so poll results and the TimeCount timeout can
        // report to the same caller later.
        payCallback = callback
        // A null extension becomes an empty string; the other nullable arguments are passed
        // through unchanged.
        val payBean = PayBean(
            requestCode,
            cmd,
            tappayAppId,
            productName,
            outPayAppId,
            amount,
            extension ?: "",
            mdkPaymentType,
            payFrom,
            currencyType
        )
        MDKTracker.tracePay(0, 15)
        //调用云游戏服务端创建订单
        val riskControlInfo = getRiskControlInfo()
        MDKTracker.tracePay(0, 6)
        // Sends the DOUYIN channel type, the cached open id (empty when none is cached), the risk
        // info and the order. The three trailing lambdas handle success, failure with a code, and
        // cancellation.
        payPlatformModule()?.cloudSubChannelCreateOrder(ICloudSubChannelModule.CloudSubChannelType.DOUYIN.type,
            douyinLoginResult?.mihoyoOpenId?:"",
            riskControlInfo,
            payBean,
            callback,
            { createOrderV2Entity ->
                H5LogProxy.recordEvent(
                    mapOf(
                        Pair("module", "douyin"),
                        Pair("function", "douyinCreateOrder"),
                        Pair("code", 0),
                        Pair("msg", createOrderV2Entity.toString())
                    )
                )

                // Used only for tracing. The pay info and the poll read orderNo again, so a null
                // orderNo becomes an empty poll id.
                val orderId = createOrderV2Entity?.orderNo ?: ""
                //云游戏MDK-创建订单成功
                MDKTracker.tracePay(0, 7, mapOf(Pair("orderNum", orderId)))
                //发起支付
                val zennoRioPayInfo = CloudGamePayInfo()
                zennoRioPayInfo.cpOrderId = createOrderV2Entity?.orderNo
                // The server amount is parsed as whole cents, and a missing or non-integer value
                // falls back to 1. Example: "600" gives 600, while "6.00" fails toIntOrNull and
                // gives 1.
                zennoRioPayInfo.amountInCent = createOrderV2Entity?.amount?.toIntOrNull() ?: 1
                zennoRioPayInfo.productId = createOrderV2Entity?.goodsId
                zennoRioPayInfo.productName = productName
                // encodeOrder from the server is handed to the SDK unchanged as its sdkParam.
                zennoRioPayInfo.sdkParam = createOrderV2Entity?.encodeOrder
                douyinCloudPay(zennoRioPayInfo, object : CloudGamePayCallback {
                    override fun onResult(payResult: CloudGamePayResult?) {
                        H5LogProxy.recordEvent(
                            mapOf(
                                Pair("module", "douyin"),
                                Pair("function", "douyinCloudPay"),
                                Pair("code", payResult?.sdkCode),
                                Pair("msg", payResult?.sdkMessage)
                            )
                        )
                        // Only sdkCode 0 starts polling, and the loading overlay stays up while
                        // the server confirms the order. Any other code, or a null result, is
                        // reported to the caller as a cancel with -108.
                        if (payResult != null && payResult.sdkCode == 0) {
                            //开启loading
                            PayPlatformHandler.showLoading()
                            //启动30s订单查询
                            startCheckOrder(createOrderV2Entity?.orderNo ?: "", payBean)
                        } else {
                            //拉起channel SDK支付取消处理
                            callback.callback(-108, "douyin pay cancel")
                            MDKTracker.tracePay(0, 10)
                        }
                    }
                })
            }, { code, msg ->
                H5LogProxy.recordEvent(
                    mapOf(
                        Pair("module", "douyin"),
                        Pair("function", "douyinCreateOrder"),
                        Pair("code", code),
                        Pair("msg", msg)
                    )
                )
                //云游戏MDK-创建订单失败
                MDKTracker.tracePay(0, 8)
                // Codes 141 and 115 keep their own code and use a fixed message when msg is null.
                // Every other code is reported as -108 with the original code in the message.
                // Example: code 500 with msg "x" gives -108 and "douyin createOrder failed x |
                // 500".
                when(code) {
                    141 -> callback.callback(code, msg ?: "pay failed cause goods platform response error")
                    115 -> callback.callback(code, msg ?: "pay failed cause login token invalid")
                    else -> callback.callback(-108, "douyin createOrder failed $msg | $code")
                }
            }, {
                // Cancellation is logged with a fixed code of -999 and reported to the caller as
                // -108.
                H5LogProxy.recordEvent(
                    mapOf(
                        Pair("module", "douyin"),
                        Pair("function", "douyinCreateOrder"),
                        Pair("code", -999),
                        Pair("msg", it)
                    )
                )
                //创建订单被取消
                callback.callback(-108, "douyin createOrder cancel $it")
            })
    }

    /**
     * @Desc: 获取风控信息, 失败返回空字符串
     **/
    private fun getRiskControlInfo(): String {
        if (runtimeDirector?.isRedirect(10) == true) {
            return runtimeDirector?.invocationDispatch(10, this, emptyArray<Any>()) as String
        }

        // A missing service and a null riskControlInfo both become "", so callers always get a
        // non-null string.
        val deviceInfo = (GBCommonSDK.getService(ICloudGameService::class.java) as ICloudGameService?)?.riskControlInfo ?: ""
        // Only the empty case is logged, since deviceInfo cannot be null at this point.
        if (deviceInfo.isNullOrEmpty()) {
            H5LogProxy.recordEvent(
                mapOf(
                    Pair("module", "douyin"),
                    Pair("function", "getRiskControlInfo"),
                    Pair("msg", deviceInfo)
                )
            )
        }
        return deviceInfo
    }

    /**
     * @Desc: 云游戏AES CBC PKCS7Padding 解密
     **/
    private fun decrypt(value: String?): String? {
        if (runtimeDirector?.isRedirect(17) == true) {
            return runtimeDirector?.invocationDispatch(17, this, arrayOf(value)) as String?
        }
        // Null and empty inputs are returned as given, so an absent field stays absent and is not
        // turned into null by a failed decode.
        if (value.isNullOrEmpty()) {
            return value
        }

        try {
            // Expects Base64 text. A decode error, a wrong key, a bad IV length or bad padding all
            // end in the catch below.
            val raw = Base64Utils.decode(value)
            val skeySpec = SecretKeySpec(DOUYIN_CRYPT_KEY.toByteArray(charset("utf-8")), "AES")
            val iv = IvParameterSpec(DOUYIN_CRYPT_KEY.toByteArray(charset("utf-8")))
            // If the platform providers lack this transformation, getInstance throws and the catch
            // returns null.
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
            val original = cipher.doFinal(raw)
            return String(original, charset("utf-8"))
        } catch (e: Exception) {
            e.printStackTrace()
            H5LogProxy.recordEvent(
                mapOf(
                    Pair("module", "douyin"),
                    Pair("function", "decrypt"),
                    Pair("code", -1),
                    Pair("msg", e.message)
                )
            )
        }
        // Every failure yields null, and initDeviceInfo stores that null in place of the encrypted
        // text.
        return null
    }

    /**
     * 调用抖音登录接口
     *
     * @param token 风控信息
     * @param callback 回调函数
     */
    private fun douyinCloudLogin(
        token: String?,
        isUserLogin: Boolean,
        callback: DouYinCloudLoginCallback
    ) {
        if (runtimeDirector?.isRedirect(11) == true) {
            runtimeDirector?.invocationDispatch(11, this, arrayOf(token, isUserLogin, callback))
            return
        }

        // Login runs in two stages. First the passport platform exchanges the risk info (empty
        // when null) for a gameCode and both open ids. Then the cloud SDK logs in with
        // douyinOpenId and gameCode. callback receives one result per attempt, with result true
        // only when both stages succeed. If passportPlatformInternal() returns null, nothing runs
        // and callback is never invoked.
        ComboInternal.passportPlatformInternal()?.getGameCodeByDouYinCloud(
            token ?: "",
            isUserLogin,
            object : PorteDouYinLoginManager.GetGameCodeCallback {
                override fun onSuccess(
                    gameCode: String,
                    mihoyoOpenId: String,
                    douyinOpenId: String
                ) {
                    // 用gameCode登录云游戏SDK
                    val param = CloudGameLoginInfo(douyinOpenId, gameCode)
                    (GBCommonSDK.getService(ICloudGameService::class.java) as ICloudGameService).loginByGameAccountGPTokenAfter(
                        param,
                        object : CloudGameLoginCallback {
                            override fun onResult(
                                code: Int,
                                msg: String?,
                                data: CloudGameLoginData?
                            ) {
                                // Only code 0 counts as success. The data fields are logged but
                                // not checked.
                                if (code == 0) {
                                    // 设备信息未初始化成功时重试，完成后设置抖音归因参数
                                    if (!initDeviceSuccess) {
                                        H5LogProxy.recordEvent(
                                            mapOf(
                                                Pair("module", "douyin"),
                                                Pair("function", "initDeviceInfo"),
                                                Pair("msg", "retry again")
                                            )
                                        )
                                        initDeviceInfo {
                                            ComboInternal.attributionInternal()?.setDouyinAttributionParams()
                                        }
                                    }
                                    //MDK-抖音云游戏用户登录云游戏SDK成功埋点
                                    DouYinTracker.INSTANCE.traceLoginSucceed()
                                    H5LogProxy.recordEvent(
                                        mapOf(
                                            Pair("module", "douyin"),
                                            Pair("function", "loginByGameAccountGPTokenAfter"),
                                            Pair("code", 0),
                                            Pair(
                                                "msg",
                                                "userId=${data?.userId}, isNewUser=${data?.isNewUser}, ageType=${data?.ageType}, isVerified=${data?.isVerified}, needAntiAddiction=${data?.needAntiAddiction}"
                                            )
                                        )
                                    )
                                    // 至此登录流程完成
                                    callback.onResult(
                                        DouYinLoginResult(
                                            true,
                                            gameCode,
                                            mihoyoOpenId,
                                            douyinOpenId
                                        )
                                    )
                                } else {
                                    //MDK-抖音云游戏用户登录云游戏SDK失败埋点
                                    callback.onResult(
                                        DouYinLoginResult(false)
                                    )
                                    // The failed result is delivered to the caller before the
                                    // failure trace and log are recorded.
                                    DouYinTracker.INSTANCE.traceLoginFailed()
                                    H5LogProxy.recordEvent(
                                        mapOf(
                                            Pair("module", "douyin"),
                                            Pair("function", "loginByGameAccountGPTokenAfter"),
                                            Pair("code", code),
                                            Pair("msg", msg)
                                        )
                                    )
                                }
                            }
                        })
                }

                override fun onFailed(code: Int, msg: String?) {
                    H5LogProxy.recordEvent(
                        mapOf(
                            Pair("module", "douyin"),
                            Pair("function", "getGameCodeByDouYinCloud"),
                            Pair("code", code),
                            Pair("msg", msg)
                        )
                    )
                    callback.onResult(
                        DouYinLoginResult(false)
                    )
                    DouYinTracker.INSTANCE.traceLoginFailed()
                }
            })
    }

    /**
     * @Desc: 唤起抖音支付, 添加支付埋点
     **/
    private fun douyinCloudPay(zennoRioPayInfo: CloudGamePayInfo, callback: CloudGamePayCallback) {
        if (runtimeDirector?.isRedirect(16) == true) {
            runtimeDirector?.invocationDispatch(16, this, arrayOf(zennoRioPayInfo, callback))
            return
        }

        //云游戏MDK支付流程start
        MDKTracker.tracePay(0, 16)
        (GBCommonSDK.getService(ICloudGameService::class.java) as ICloudGameService?)?.pay(
            zennoRioPayInfo,
            callback
        )
    }

    /**
     * @Desc: 抖音云游戏PayPlatformInterface, 通过ModulesManager加载支付模块
     * @Returns: ICloudSubChannelPayModule
     **/
    private fun payPlatformModule() : ICloudSubChannelPayModule? {
        if (runtimeDirector?.isRedirect(18) == true) {
            return runtimeDirector?.invocationDispatch(18, this, emptyArray<Any>()) as ICloudSubChannelPayModule?
        }

        // The module registered as "pay" is cast to ICloudSubChannelPayModule. A null module
        // yields null and callers then send no request; a module of another type makes the cast
        // throw.
        return ModulesManager.loadModule("pay") as ICloudSubChannelPayModule?
    }

    /**
     * @Desc: 抖音云游戏预登录
     **/
    private fun preLoginByDouYinCloud(callback: PorteDouYinLoginManager.PreLoginCallback) {
        if (runtimeDirector?.isRedirect(9) == true) {
            runtimeDirector?.invocationDispatch(9, this, arrayOf(callback))
            return
        }
        (GBCommonSDK.getService(ICloudGameService::class.java) as ICloudGameService).loginByGameAccountGPTokenBefore(
            object : CloudGameGetGPTokenCallback {
                override fun onSuccess(gameCode: String?, bundle: Map<String, Any?>?) {
                    // The gameCode from the cloud SDK (empty when null) goes to the passport
                    // platform, which answers the same callback with a token and mobile number, or
                    // a failure.
                    ComboInternal.passportPlatformInternal()?.preLoginByDouYinFlash(gameCode ?: "", callback)
                }

                override fun onFailed(code: Int, msg: String?) {
                    H5LogProxy.recordEvent(
                        mapOf(
                            Pair("module", "douyin"),
                            Pair("function", "preLoginByDouYinCloud"),
                            Pair("code", code),
                            Pair("msg", msg)
                        )
                    )
                    //获取gameCode失败回调
                    callback.onFailed(code, msg)
                }
            })
    }

    private fun startCheckOrder(orderId: String, payBean: PayBean) {
        if (runtimeDirector?.isRedirect(13) == true) {
            runtimeDirector?.invocationDispatch(13, this, arrayOf(orderId, payBean))
            return
        }
        // Cancels any earlier timer so only one 30-second window is live. The new timer starts
        // before the first query, so a slow first response still counts against the 30 s.
        checkOrderTimer?.cancel()
        // 30000 ms in total with a tick every 1000 ms. The ticks only log; onFinish reports the
        // timeout.
        checkOrderTimer = TimeCount(30000, 1000)
        checkOrderTimer?.start()
        checkOrder(orderId, payBean)
    }

    private fun retryCheckOrder(orderId: String, payBean: PayBean) {
        if (runtimeDirector?.isRedirect(14) == true) {
            runtimeDirector?.invocationDispatch(14, this, arrayOf(orderId, payBean))
            return
        }
        // A null timer means the window has ended, by timeout or by gameActivityOnDestroy, so no
        // further poll is queued.
        if (checkOrderTimer == null) {
            return
        }
        // Overwrites the previous Runnable reference, so only the newest queued poll can be
        // removed later.
        checkOrderRunnable = Runnable {
            if (runtimeDirector?.isRedirect(20) == true) {
                runtimeDirector?.invocationDispatch(20, null, arrayOf(orderId, payBean))
                return@Runnable
            }
            checkOrder(orderId, payBean)
        }
        // Each retry waits 1 s after the previous answer instead of running on a fixed schedule.
        // The 30-second window therefore holds at most about 30 queries, and fewer when responses
        // are slow.
        mHandler.postDelayed(checkOrderRunnable!!, 1000)
    }

    private fun checkOrder(orderNo: String, payBean:PayBean) {
        if (runtimeDirector?.isRedirect(15) == true) {
            runtimeDirector?.invocationDispatch(15, this, arrayOf(orderNo, payBean))
            return
        }
        // If the pay module is null, no query is sent, and only the 30-second timer ends the wait.
        payPlatformModule()?.cloudSubChannelCheckOrder(orderNo,
            { payCheckOrderEntity ->
                H5LogProxy.recordEvent(
                    mapOf(
                        Pair("module", "douyin"),
                        Pair("function", "checkOrder"),
                        Pair("code", 0),
                        Pair("msg", payCheckOrderEntity?.status)
                    )
                )
                // Answers that arrive after the timeout or after gameActivityOnDestroy are logged
                // and then dropped. Either the timeout has already reported failure or polling was
                // ended with the screen.
                if (checkOrderTimer == null) {
                    // 订单查询已超时结束，不再处理结果
                } else if (payCheckOrderEntity == null) {
                    // A null entity counts as no answer and is queried again after 1 s.
                    retryCheckOrder(orderNo, payBean)
                } else when {
                    // Success cancels the timer, so onFinish never fires, but leaves the field
                    // set. It then closes loading, reports the purchase for attribution and calls
                    // callbackSuccess with the order number.
                    payCheckOrderEntity.isSuccessful -> {
                        checkOrderTimer?.cancel()
                        PayPlatformHandler.closeLoading()
                        // The currency and payment type are fixed values here. The amount comes
                        // from payBean.amount and the product id from payBean.gameProductId, empty
                        // when null.
                        ComboInternal.attributionInternal()?.reportPay(
                            mapOf(
                                Pair("transactionId", orderNo), // 交易id
                                Pair("currencyAmount", payBean.amount.toString()), // 交易金额
                                Pair("currencyType", "CNY"),
                                Pair("paymentType", "payment-cn"),
                                Pair("productID", payBean.gameProductId ?: "") // 商品Id
                            )
                        )
                        MDKTracker.tracePay(0, 9, mapOf(Pair("orderNum", orderNo)))
                        payCallback?.callbackSuccess("douyin pay success." + "orderId: $orderNo")
                    }

                    // A pending order is queried again after 1 s as long as the timer is still
                    // live.
                    payCheckOrderEntity.isWaitingResult -> {
                        retryCheckOrder(orderNo, payBean)
                    }

                    else -> {
                        // Any status that is neither successful nor waiting ends polling as a
                        // failure, with -107 and a localized message.
                        checkOrderTimer?.cancel()
                        PayPlatformHandler.closeLoading()
                        payCallback?.callback(
                            -107,
                            "douyin pay failed",
                            MDKTools.getString("pay_failed_common_error")
                        )
                        MDKTracker.tracePay(0, 10)
                    }
                }
            },
            { code, msg ->
                retryCheckOrder(orderNo, payBean)
                // A query error is retried like a pending order before it is logged;
                // retryCheckOrder stops the retries once the timer is null.
                H5LogProxy.recordEvent(
                    mapOf(
                        Pair("module", "douyin"),
                        Pair("function", "checkOrder"),
                        Pair("code", code),
                        Pair("msg", msg)
                    )
                )
            })
    }


    /**
     * @Desc: 初始化云游戏设备信息,异步
     * @param resultAction 完成后回调
     **/
    fun initDeviceInfo(resultAction: (() -> Unit)?) {
        if (runtimeDirector?.isRedirect(6) == true) {
            runtimeDirector?.invocationDispatch(6, this, arrayOf(resultAction))
            return
        }
        // resultAction runs after success, after onFail, or when the lookup or request throws. If
        // the service lookup yields null, no request is made and resultAction does not run.
        try {
            (GBCommonSDK.getService(ICloudGameService::class.java) as ICloudGameService?)?.getEncryptDeviceInfo(
                object : CloudGameCallback<String?> {
                    override fun onSuccess(result: String?) {
                        // Marked successful before parsing, so a result that fails to parse or
                        // decrypt still counts and stops further retries from douyinCloudLogin.
                        initDeviceSuccess = true
                        // Null or unparseable JSON falls back to an empty device info object.
                        var deviceInfo = JsonHelper.fromJSON(result, ZennoRioChannelDeviceInfo::class.java)
                            ?: ZennoRioChannelDeviceInfo()
                        // Each identifier is decrypted in place. A field that fails to decrypt
                        // becomes null, while null or empty fields stay as they were.
                        deviceInfo.oaid = decrypt(deviceInfo.oaid)
                        deviceInfo.idfa = decrypt(deviceInfo.idfa)
                        deviceInfo.androidId = decrypt(deviceInfo.androidId)
                        deviceInfo.caid = decrypt(deviceInfo.caid)
                        // 初始化抖音设备信息
                        SDKInfo.initZennoRioDeviceInfo(deviceInfo)
                        // The caller's follow-up, such as setting attribution params, runs after
                        // SDKInfo holds the decrypted info and before the raw result is logged.
                        resultAction?.invoke()
                        H5LogProxy.recordEvent(
                            mapOf(
                                Pair("module", "douyin"),
                                Pair("function", "initDeviceInfo"),
                                Pair("msg", result)
                            )
                        )
                    }

                    override fun onFail(code: Int, msg: String?) {
                        H5LogProxy.recordEvent(
                            mapOf(
                                Pair("module", "douyin"),
                                Pair("function", "initDeviceInfo"),
                                Pair("code", code),
                                Pair("msg", msg)
                            )
                        )
                        // 初始化抖音设备信息
                        SDKInfo.initZennoRioDeviceInfo(ZennoRioChannelDeviceInfo())
                        // An empty device info is installed first, so SDKInfo always has one.
                        // initDeviceSuccess stays false, so the next successful cloud login
                        // retries.
                        resultAction?.invoke()
                    }
                })
        } catch(throwable: Throwable) {
            // A thrown exception skips SDKInfo setup and logging but still lets the caller
            // continue.
            resultAction?.invoke()
        }
    }

    /**
     * 抖音直播间云游戏登录回调接口
     */
    fun interface DouYinCloudLoginCallback {
        /**
         * Declared as a fun interface so callers can pass a lambda, as loginFlow and
         * checkDouYinLoginResult do.
         */
        fun onResult(douyinLoginResult: DouYinLoginResult)
    }

    /**
     * @property result 登录是否成功
     * @property gameCode code码
     * @property mihoyoOpenId 米哈游openId
     * @property douyinOpenId 抖音openId
     */
    data class DouYinLoginResult(
        val result: Boolean,
        val gameCode: String? = null,
        val mihoyoOpenId: String? = null,
        val douyinOpenId: String? = null
    )

    /**
     * Bounds the order poll. As a class nested in the object, it reads and clears the object's
     * private poll state directly.
     */
    class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Independent of DouYinCloudManager.runtimeDirector; its indices 0 and 1 refer to onTick
         * and onFinish.
         */
        companion object {
            var runtimeDirector: RuntimeDirector? = null
        }

        /**
         * Runs only if the timer was not cancelled, meaning no final status arrived within 30 s.
         * It closes loading and reports -107 with the timeout message, then clears the poll state.
         */
        override fun onFinish() {
            if (runtimeDirector?.isRedirect(1) == true) {
                runtimeDirector?.invocationDispatch(1, this, emptyArray<Any>())
                return
            }
            PayPlatformHandler.closeLoading()
            H5LogProxy.recordEvent(
                mapOf(
                    Pair("module", "douyin"),
                    Pair("function", "pay_time_count"),
                    Pair("code", -1),
                    Pair("msg", "30s timeout")
                )
            )
            payCallback?.callback(
                -107,
                "douyin pay failed",
                MDKTools.getString("check_order_timeout")
            )
            //拉起支付失败
            MDKTracker.tracePay(0, 10)
            // Must be null before any later poll answer arrives, so checkOrder drops that answer
            // instead of reporting a second outcome.
            checkOrderTimer = null

            // Removes the queued poll, if any, so no query runs after the timeout.
            if (checkOrderRunnable != null) {
                mHandler.removeCallbacks(checkOrderRunnable!!)
            }
        }

        /**
         * Only logs the remaining milliseconds, about once per second.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (runtimeDirector?.isRedirect(0) == true) {
                runtimeDirector?.invocationDispatch(0, this, arrayOf(millisUntilFinished))
                return
            }
            LogUtils.d("onTick:$millisUntilFinished")
        }
    }
}
