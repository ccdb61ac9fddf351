/*
 * Runs a GeeTest captcha, using either the GT3 or the GT4 SDK, and reports how it ended to the
 * caller. The two entry points, loginGeeTest and riskGeeTest, hand a GeeVerifyEntity to
 * startGeeTest. When model.useV4() is true it uses the GT4 client; otherwise it drives a GT3
 * custom flow. Both SDK paths reduce the outcome to GeeTestCallback's success, closed or failed
 * events, which the entry points turn into GeeVerifyCallback calls with a base64-encoded result.
 * Only the login path adds the session id, times the run with the shared startTimeStamp and
 * notifies the registered listener.
 */
package com.landaren.platform.account.sdk.jiyan

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.geetest.captcha.GTCaptcha4Client
import com.geetest.captcha.GTCaptcha4Config
import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3ErrorBean
import com.geetest.sdk.GT3GeetestUtils
import com.geetest.sdk.GT3Listener
import com.geetest.sdk.utils.GT3ServiceNode
import com.google.gson.Gson
import com.landaren.platform.account.sdk.entity.GeeVerifyEntity
import com.landaren.platform.account.sdk.login.LoginManager
import com.landaren.platform.account.sdk.ui.IPorteGeeVerifyEventListener
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.utils.PorteLogUtils
import com.landaren.platform.utilities.toBase64String
import org.json.JSONObject

/**
 * 极验封装类
 */
object JiyanUtils {

    /**
     * Internal contract between the two SDK paths and the entry points. The entry points adapt
     * each event into a GeeVerifyCallback call.
     */
    interface GeeTestCallback {

        /**
         * In the shown paths code is always -20052 and msg is the same user-facing text. The SDK's
         * own error detail goes only to the alarm report and loginFlowErrorListener.
         */
        fun onFailed(code: Int, msg: String)

        fun onClosed()

        /**
         * result is the raw SDK result string, before the entry points base64-encode it.
         */
        fun onSuccess(result: String)
    }

    /**
     * 登录服务调用
     */
    interface GeeVerifyCallback {

        /**
         * @param errorMsg 错误信息
         */
        fun onFailed(code: Int, errorMsg: String)

        /**
         * @param result 登录部分结果为session_id;gee登录结果base64值;拼接而成
         */
        fun onSuccess(result: String? = "")

        /**
         * Reached when the captcha is closed: GT3 onClosed, or GT4 failure code -14460. It is not
         * reached on a verification failure.
         */
        fun onCancel()
    }

    /**
     * Set only by registerGeeVerifyEventListener. Only loginGeeTest notifies it, passing the
     * "login" tag and the elapsed milliseconds as a string.
     */
    private var listener: IPorteGeeVerifyEventListener? = null
    /**
     * One field on the singleton, overwritten by every loginGeeTest call. Callbacks from any login
     * run therefore measure from the most recent start.
     */
    private var startTimeStamp: Long = 0

    init {
        // GT4 版本只在 GT3 版本获取成功后才读取
        var GT4Version = ""
        // Catching Throwable also covers Errors such as a missing SDK class, so object
        // initialization still finishes with empty versions.
        val GT3Version: String = try {
            GT3GeetestUtils.getVersion().also {
                GT4Version = try {
                    GTCaptcha4Client.getVersion()
                } catch (_: Throwable) {
                    ""
                }
            }
        } catch (_: Throwable) {
            ""
        }
        // The init block runs once, on first access to JiyanUtils, so this report is sent once per
        // process.
        PorteH5logUtils.report(
            "jiyan",
            "init",
            mapOf("gt3_version" to GT3Version, "gt4_version" to GT4Version)
        )
    }

    /**
     * In the GT3 path, init and startCustomFlow run first. getGeetest is called later, from
     * onButtonClick, after the api1 data has been put into the same configBean.
     */
    private fun startGeeTest(
        activity: Activity,
        model: GeeVerifyEntity,
        callback: GeeTestCallback
    ) {
        // The model alone decides the SDK version; the GT3 setup below never runs for a GT4 model.
        if (model.useV4()) {
            startGeeTestV4(activity, model, callback)
            return
        }
        // A new GT3 instance is made on each call, and each terminal listener method destroys it.
        val myGeeTest = GT3GeetestUtils(activity)
        // 配置bean文件，也可在后续init函数中重新配置bean文件
        val configBean = GT3ConfigBean()
        // 1.设置极验验证模式
        configBean.setPattern(1)
        // 2.设置验证界面是否能被点击关闭
        configBean.setCanceledOnTouchOutside(false)
        // 3.设置语言
        configBean.setLang(null)
        // 5.设置验证时间超时
        configBean.setTimeout(10000)
        // 6.设置Webview超时
        configBean.setWebviewTimeout(10000)
        // 7.设置ApiIPV6V4
        configBean.setGt3ServiceNode(GT3ServiceNode.NODE_IPV6)
        // 8.设置监听回调
        configBean.setListener(object : GT3Listener() {

            override fun onReceiveCaptchaCode(code: Int) {}

            // The dialog is dismissed and destroyed before the callback fires, so the caller
            // continues with no captcha on screen.
            override fun onDialogResult(result: String) {
                // onDialogResult中，成功结果
                myGeeTest.dismissGeetestDialog()
                myGeeTest.destory()
                callback.onSuccess(result)
            }

            override fun onStatistics(s: String) {
                // 验证数据统计返回
            }

            // Only destroy is called here, with no dismiss, unlike the success and failure
            // branches.
            override fun onClosed(num: Int) {
                // onClosed中，验证码被关闭
                myGeeTest.destory()
                callback.onClosed()
            }

            override fun onSuccess(s: String) {
                // onSuccess中，验证成功
            }

            // The full error bean text goes to the alarm and to loginFlowErrorListener. The caller
            // gets only the fixed code and message.
            override fun onFailed(gt3ErrorBean: GT3ErrorBean) {
                // onFailed中，验证失败
                // 上报极验验证失败
                PorteH5logUtils.alarm("jiyan", "gt3_verify", -1, gt3ErrorBean.toString())
                LoginManager.loginFlowErrorListener?.onGeeTestError(gt3ErrorBean.toString())
                myGeeTest.dismissGeetestDialog()
                myGeeTest.destory()
                // 验证失败时返回需要的失败信息
                callback.onFailed(-20052, "智能验证码失败，请重试")
            }

            // This runs after the dialog is shown. On API 26+ it sets fullscreen, hide-navigation
            // and immersive-sticky flags on the decor view. It then clears the FLAG_NOT_FOCUSABLE
            // that actionBeforeDialogShow set, so the dialog receives input again.
            override fun actionAfterDialogShow(dialog: Dialog) {
                if (Build.VERSION.SDK_INT >= 26) {
                    dialog.window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                }
                // On API 28+ it edits the window attributes and assigns them back; the assignment
                // is what makes the window apply the changed attributes.
                if (Build.VERSION.SDK_INT >= 28) {
                    val params = dialog.window?.attributes
                    params?.let {
                        it.layoutInDisplayCutoutMode = 1
                    }
                    dialog.window?.attributes = params
                }
            }

            // Marks the window not focusable before it is shown. actionAfterDialogShow undoes this
            // once the UI flags are set.
            override fun actionBeforeDialogShow(dialog: Dialog) {
                if (Build.VERSION.SDK_INT >= 26) {
                    dialog.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    )
                }
            }

            // configBean is changed here, after myGeeTest.init(configBean) has already run.
            override fun onButtonClick() {
                // 10.设置api1数据
                configBean.setApi1Json(model.dataJson())
                // 11.调用方法启动验证
                myGeeTest.getGeetest()
            }
        })
        // 12.调用初始化方法
        myGeeTest.init(configBean)
        // 13.调用开启方法
        myGeeTest.startCustomFlow()
    }

    /**
     * In the GT4 path, the client is configured, the success and failure listeners are attached,
     * and then verifyWithCaptcha starts the run. Each terminal listener destroys the client.
     */
    private fun startGeeTestV4(
        activity: Activity,
        model: GeeVerifyEntity,
        callback: GeeTestCallback
    ) {
        val configBuilder = GTCaptcha4Config.Builder()
        // The session id travels to GT4 as a JSON string under "userInfo", alongside the risk type
        // from the model.
        val jsonObject = JSONObject().apply {
            put("session_id", model.sessionId)
        }
        configBuilder.setCanceledOnTouchOutside(false).setTimeOut(10000)
        configBuilder.setParams(
            mapOf(
                "riskType" to model.riskType(),
                "userInfo" to jsonObject.toString(),
                "loading" to "",
                "hideSuccess" to true,
                "bgColor" to "rgba(0,0,0,0)"
            )
        )
        configBuilder.setDialogShowListener(object : GTCaptcha4Client.OnDialogShowListener {

            override fun actionAfterDialogShow(dialog: Dialog?) {
                if (Build.VERSION.SDK_INT >= 26) {
                    dialog?.window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    val params = dialog?.window?.attributes
                    params?.let {
                        it.layoutInDisplayCutoutMode = 1
                    }
                    dialog?.window?.attributes = params
                }
            }

            // Hardware acceleration is requested on every API level. Not-focusable is added only
            // on 26+, matching the clear in actionAfterDialogShow.
            override fun actionBeforeDialogShow(dialog: Dialog?) {
                dialog?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                )
                if (Build.VERSION.SDK_INT >= 26) {
                    dialog?.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    )
                }
            }

            override fun onDialogFocusChanged(dialog: Dialog?, focusable: Boolean) {
            }
        })
        val gtClient = GTCaptcha4Client.getClient(activity)
        gtClient.init(model.gtId(), configBuilder.build())
        // Only a passing result is handled here. When pass is false, this listener calls no
        // callback and does not destroy the client.
        gtClient.addOnSuccessListener { pass, result ->
            if (pass) {
                gtClient.destroy()
                callback.onSuccess(result ?: "")
            }
        }
        gtClient.addOnFailureListener {
            // A payload that is not JSON leaves errorJson and errorCode null, which leads into the
            // failure branch below.
            val errorJson = try {
                JSONObject(it)
            } catch (ignore: Exception) {
                null
            }
            // -14460 点击验证码关闭按钮
            val errorCode = errorJson?.optString("code", "") ?: null
            // The client is destroyed before either branch, so close and failure both release it.
            gtClient.destroy()
            if (errorCode == "-14460") {
                callback.onClosed()
            } else {
                PorteH5logUtils.alarm("jiyan", "gt4_verify", -1, errorJson.toString())
                LoginManager.loginFlowErrorListener?.onGeeTestError(errorJson.toString())
                // 验证失败时返回需要的失败信息
                callback.onFailed(-20052, "智能验证码失败，请重试")
            }
        }
        gtClient.verifyWithCaptcha()
    }

    /**
     * 登陆验证极验调用，最后返回 session_id;gee验证数据，用分号分割的进行base64编码的字符串
     */
    fun loginGeeTest(activity: Activity, aigis: String?, callback: GeeVerifyCallback) {
        // A null or malformed aigis leaves model null and ends in the -20052 failure path.
        var model: GeeVerifyEntity? = null
        // A Gson parse of a null aigis returns null instead of throwing, so it reaches the null
        // check below.
        try {
            val g = Gson()
            model = g.fromJson(aigis, GeeVerifyEntity::class.java)
        } catch (e: Exception) {
            PorteLogUtils.reportWarning(e.message)
        }
        if (model == null) {
            // The reason goes only to loginFlowErrorListener; the caller receives the generic code
            // and message.
            LoginManager.loginFlowErrorListener?.onGeeTestError("GeeTest param error")
            callback.onFailed(-20052, "智能验证码失败，请重试")
            return
        }
        // This is set just before the SDK starts, so the reported duration covers the whole
        // captcha run.
        startTimeStamp = System.currentTimeMillis()
        startGeeTest(activity, model, object : GeeTestCallback {
            // The caller is notified first, then the listener. The duration is measured when the
            // callback arrives, e.g. a close 4200 ms after the start reports "4200".
            override fun onFailed(code: Int, msg: String) {
                callback.onFailed(code, msg)
                val duration = System.currentTimeMillis() - startTimeStamp
                listener?.onFailed("login", duration.toString())
            }

            override fun onClosed() {
                callback.onCancel()
                val duration = System.currentTimeMillis() - startTimeStamp
                listener?.onCancel("login", duration.toString())
            }

            // For example, sessionId "abc" and result R give "abc;" followed by the base64 of R's
            // UTF-8 bytes. If encoding throws, the caller gets "", but the listener still records
            // a success.
            override fun onSuccess(result: String) {
                val extraData: String = try {
                    val byteResult = result.toByteArray(Charsets.UTF_8)
                    val base64Result = byteResult.toBase64String()
                    "${model.sessionId};${base64Result}"
                } catch (e: Exception) {
                    PorteLogUtils.reportWarning(e.message)
                    ""
                }
                callback.onSuccess(extraData)
                val duration = System.currentTimeMillis() - startTimeStamp
                listener?.onSuccess("login", duration.toString())
            }
        })
    }

    /**
     * Only one listener is kept; a later registration replaces the earlier one.
     */
    fun registerGeeVerifyEventListener(listener: IPorteGeeVerifyEventListener) {
        this.listener = listener
    }

    /**
     * 风险验证极验调用
     */
    internal fun riskGeeTest(activity: Activity, model: GeeVerifyEntity?, callback: GeeVerifyCallback) {
        // Unlike the login path, a missing model is only logged as a warning.
        // loginFlowErrorListener is not told.
        if (model == null) {
            PorteLogUtils.reportWarning("GeeTest param error")
            callback.onFailed(-20052, "智能验证码失败，请重试")
            return
        }
        // Callbacks here pass through without timing or listener notification.
        startGeeTest(activity, model, object : GeeTestCallback {
            override fun onFailed(code: Int, msg: String) {
                callback.onFailed(code, msg)
            }

            override fun onClosed() {
                callback.onCancel()
            }

            // The result is base64 only, with no session id prefix, unlike loginGeeTest.
            override fun onSuccess(result: String) {
                val extraData: String = try {
                    val byteResult = result.toByteArray(Charsets.UTF_8)
                    byteResult.toBase64String()
                } catch (e: Exception) {
                    PorteLogUtils.reportWarning(e.message)
                    ""
                }
                callback.onSuccess(extraData)
            }
        })
    }
}
