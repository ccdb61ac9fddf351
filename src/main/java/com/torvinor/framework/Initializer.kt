/*
 * Initializer.start sets up the SDK when the host application starts. It installs a crash filter
 * and registers the permission dialogs. It then initializes config, logging, language, font and UI
 * helpers, and adds the global network interceptors in a fixed order: gzip, headers, report, then
 * logging. Next it initializes the built-in and extern modules and registers tracing for internal
 * invokes and callbacks. Last, it registers a config-ready callback that applies a capped HTTP
 * keep-alive time to the network clients.
 */
package com.torvinor.framework

import android.app.Application
import android.os.Looper
import com.torvinor.framework.utils.ComboLog
import com.torvinor.framework.view.PermissionDialogUtils
import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.utils.DeviceUtils
import com.landaRen.support.http.GzipRequestInterceptorKt
import com.landaRen.support.http.OkhttpHelper
import com.landaren.combo.SDKInternalTracer
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ReportInterceptor
import com.landaren.combo.config.ComboProdConfig
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.font.DownloadHelper
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.ModulesManager
import com.landaren.combo.framework.extern.ExternModulesManager
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.language.MultiRegionManager
import com.landaren.combo.log.LoggerFactory
import com.landaren.combo.net.NetClient
import com.landaren.combo.trace.H5LogProxy
import com.landaren.combo.utils.JSONHelper
import com.landaren.combo.views.PermissionTipsLayout
import com.landaren.platform.utilities.permissions.XPermissionUtils
import com.landaren.platform.utilities.permissions.XPermissionV2Utils
import java.net.URLEncoder
import okhttp3.logging.HttpLoggingInterceptor

/**
 * SDK初始化
 */
object Initializer {

    /**
     * 注册权限相关的弹窗与提示视图
     */
    private fun initPermissionTool() {
        // The title and the fourth argument are dropped; only the notice, the button text and both
        // callbacks reach the one-button dialog.
        XPermissionUtils.registerTipsDialogHandler { activity, title, notice, _, confirmBtnText, firstCallback, secondCallback ->
            PermissionDialogUtils.showOneButtonDialog(
                activity,
                notice,
                confirmBtnText,
                firstCallback,
                secondCallback
            )
        }
        // The title is ignored here as well; the cancel and confirm texts and actions are passed
        // through in that order.
        XPermissionUtils.registergoSettingDialogHandler { activity, title, notice, cancelButtonText, confirmBtnText, confirmClickAction, cancelClickAction ->
            PermissionDialogUtils.showTwoButtonDialog(
                activity,
                notice,
                cancelButtonText,
                confirmBtnText,
                confirmClickAction,
                cancelClickAction
            )
        }
        // Each V2 permission request gets its own new PermissionTipsLayout built from the activity
        // and that request.
        XPermissionV2Utils.registerGlobalNewWithPermissionTip { activity, permissionV2Request ->
            PermissionTipsLayout(
                activity,
                permissionV2Request
            )
        }
    }


    /**
     * 开始
     *
     * @param application Application 宿主应用的application
     */
    fun start(application: Application) {
        // 拦截 oa id 相关的崩溃
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Only crashes off the main thread whose cause, not the throwable itself, is an
        // UnsatisfiedLinkError or NoClassDefFoundError are swallowed, logged and recorded.
        // Everything else goes to the previous handler, and is dropped silently if there was none.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            if (t != Looper.getMainLooper().thread &&
                ((e.cause is UnsatisfiedLinkError) || (e.cause is NoClassDefFoundError))) {
                // 这里把这种崩溃过滤掉
                ComboLog.w("catch oa id exception", e)
                // The recorded value is e.message, which can be null.
                H5LogProxy.recordEvent(hashMapOf("CrashCatch" to e.message))
            } else {
                oldHandler?.uncaughtException(t, e)
            }
        }

        // Permission handlers are registered before ConfigCenter is initialized, so they do not
        // depend on config values.
        initPermissionTool()

        // 读取ComboSDK配置值
        ConfigCenter.init(application)

        H5LogProxy.init(application)

        // 国际化初始化
        MultiLangManager.init(application)
        MultiRegionManager.init(application)

        ComboFontManager.init(application)
        ComboLog.init(application, "TorviNor")
        UIConfigCenter.init(application)

        // 日志拦截初始化
        val logInterceptor = HttpLoggingInterceptor.Logger { s ->
            LoggerFactory.default().d(s)
        }

        ComboNetClient.addGlobalInterceptor(GzipRequestInterceptorKt())

        ComboNetClient.addGlobalInterceptor { chain ->
            val builder = chain.request().newBuilder()
            // header() replaces any existing value with the same name, so shared headers override
            // headers set on the request.
            for ((key, value) in ComboNetClient.getHttpHeader()) {
                builder.header(key, value)
            }
            // The device name is URL-encoded because OkHttp rejects header values with non-ASCII
            // characters. The one-argument encode uses the platform default charset.
            val deviceName = URLEncoder.encode(DeviceUtils.getUserName(ComboApplication.getContext()))
            builder.header("x-rpc-device_name", deviceName)
            if (ComboNetClient.enableUiAutoTest) {
                builder.header("x-rpc-auto_test", "true")
            } else {
                // The header is removed explicitly so that an auto-test flag coming from the
                // request or the shared headers cannot be sent while testing is off.
                builder.removeHeader("x-rpc-auto_test")
            }
            return@addGlobalInterceptor chain.proceed(builder.build())
        }

        // 添加上报的网络请求拦截器
        ComboNetClient.addGlobalInterceptor(ReportInterceptor())

        // 添加log拦截器
        ComboNetClient.addGlobalInterceptor(
            HttpLoggingInterceptor(logInterceptor)
                .setLevel(HttpLoggingInterceptor.Level.BODY)
        )

        // 其它模块初始化
        for (m in ModulesManager.comboModules()) {
            // Built-in modules are initialized only after config, logging and the interceptors are
            // ready.
            m.init(application)
        }

        for ((key, value) in ExternModulesManager.modules()) {
            // Each extern module receives a context built from its own registry key.
            value.init(application, ExternModulesManager.buildContext(key))
        }

        ComboInternal.registerInvokeInterceptor {
            val info = it.invokePath
            // Each invoke is reported to the tracer before it is processed, with its index, path
            // and params.
            SDKInternalTracer.reportInvoke(info.index, info.path(), info.params)
            it.process(info)
        }
        ComboInternal.registerCallbackInterceptor {
            val data = HashMap<String, Any?>()
            data["ret"] = it.returnCode
            data["msg"] = it.returnMessage
            // A null payload is replaced by an empty object only for the traced JSON. process()
            // still receives the original, possibly null, it.data.
            data["data"] = it.data ?: kotlin.Any()
            // err_msg is added to the trace only when it is non-empty.
            if (it.errMsg.isNotEmpty()) {
                data["err_msg"] = it.errMsg
            }
            SDKInternalTracer.reportCallback(it.invokeIndex, it.invokeName, JSONHelper.toJSONString(data))
            it.process(it.invokeIndex, it.invokeName, it.returnCode, it.returnMessage, it.data, it.errMsg)
        }


        // 配置中心数据回调
        ConfigCenter.prodConfig().registerConfigReadyCallback(object : ComboProdConfig.IConfigReadyCallback {
            override fun whenReady(config: Map<String, Any?>) {
                // Parsing goes through Double, so "45.7" becomes 45. A non-numeric value such as
                // "abc" logs a warning and returns. A missing key becomes 0 and also returns,
                // leaving the clients unchanged.
                var keepAliveTime = 0
                (config["http_keep_alive_time"]?.let {
                    try {
                        it.toString().toDouble().toInt()
                    } catch (ex: NumberFormatException) {
                        ComboLog.w("format http_keep_alive_time exception", ex)
                        return
                    }
                } ?: 0)
                    .apply {
                        keepAliveTime = this
                        // Zero or negative values keep the existing keep-alive settings.
                        if (this <= 0) {
                            return
                        }
                    }

                // The time is capped at 300. For example, 600 becomes 300 and 120 stays 120.
                val time = if (keepAliveTime > 300) {
                    300
                } else {
                    keepAliveTime
                }
                // The same capped value goes to every client. ComboNetClient is re-created right
                // after NetClient is reset.
                NetClient.resetKeepAliveConnectTime(time)
                ComboNetClient.newInstanceDueToKeepAlive()
                DownloadHelper.instance.resetKeepAliveConnectTime(time)
                OkhttpHelper.resetKeepAliveConnectTime(time)
            }

            // A failed config load changes nothing, so the existing keep-alive settings stay in
            // place.
            override fun whenFail(config: Map<String, Any?>) {
            }
        })
    }
}
