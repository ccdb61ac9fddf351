/*
 * Connects TelsaLiaManager to the combo framework. init registers a report callback and an
 * app-launch callback, sets the area from the package-area prefix, and passes back-button colours
 * read from string resources. On each app launch with a non-empty uri, the uri goes to the widget
 * module, the deferred_deeplink query parameter is parsed into a JSON string, listeners are
 * notified through InvokeNotify, and the url is recorded with attribution. deeplinkData is the
 * shared state: the launch callback, setDeferredDeeplink and clearDeferredDeeplink write it, and
 * getDeferredDeeplink reads it. The nested Dispatcher answers every function name with a -10 "no
 * such method" result.
 */
package com.torvinor.module.rennotro

import android.app.Application
import android.net.Uri
import com.torvinor.framework.utils.ComboLog
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.interf.IRennoTroModuleInternal
import com.landaren.combo.trace.H5LogProxy
import com.landaren.combo.tracer.ComboTraceProxy
import com.landaren.combo.utils.PackageAreaEnvUtils
import com.landaren.sdk.rennotro.const_.Area
import com.landaren.sdk.rennotro.const_.LaunchType
import telsalia.TelsaLiaManager
import report.ReportCallback
import launch.AppLaunchCallback
import org.json.JSONObject

@ComboModule(dispatchPath = "rennotro", moduleName = "rennotro")
object RennoTroModule : IRennoTroModuleInternal {

    /**
     * Serves both as the query-parameter name read from launch uris and as the notification key
     * used by sendNotice.
     */
    const val DEFERRED_DEEPLINK_KEY = "deferred_deeplink"

    /**
     * An empty string means no deferred deeplink is held; getDeferredDeeplink turns that into
     * "{}".
     */
    @JvmField
    var deeplinkData: String = ""

    override fun init(context: Application) {
        TelsaLiaManager.init(context)
        TelsaLiaManager.setReportCallback(object : ReportCallback {
            override fun reportUploadData(event: String) {
                // Each event string from TelsaLiaManager is forwarded to ComboTraceProxy
                // unchanged.
                ComboTraceProxy.recordEvent(event)
            }
        })
        TelsaLiaManager.setAppLaunchCallback(object : AppLaunchCallback {

            override fun onAppLaunch(launchType: LaunchType, uri: Uri?) {
                val url = uri?.toString()
                // A null uri and an empty url string both stop here, so none of the widget,
                // deeplink or attribution steps run for that launch.
                if (url.isNullOrEmpty()) {
                    return
                }
                ComboInternal.widgetModuleInternal()?.onAppLaunch(context, uri)
                // a non-empty url means uri is set
                if (RennoTroModule.parseDeferredDeeplink(uri!!)) {
                    RennoTroModule.sendNotice()
                }
                // The full url is recorded whether or not it carried a deeplink; the call is
                // skipped when attributionInternal returns null.
                ComboInternal.attributionInternal()?.updateProviderValue("launch_app_uri", url)
            }
        })
        val area = PackageAreaEnvUtils.getPackageArea(context)
        // Package areas with neither prefix leave the TelsaLiaManager area unset and only log a
        // warning.
        if (area?.startsWith("os") == true) {
            TelsaLiaManager.setArea(Area.OVERSEA)
        } else if (area?.startsWith("cn") == true) {
            TelsaLiaManager.setArea(Area.MAINLAND)
        } else {
            ComboLog.w("get package are error,get result:$area")
        }

        try {
            // getIdentifier returns 0 for a missing resource, and getString(0) then throws, so the
            // catch below skips setting both colours.
            var id = context.resources.getIdentifier("combo_rennotro_back_button_bg_color", "string", context.packageName)
            var bgColor = context.resources.getString(id)
            id = context.resources.getIdentifier("combo_rennotro_back_button_text_color", "string", context.packageName)
            val textColor = context.resources.getString(id)
            TelsaLiaManager.setBackButtonColors(bgColor, textColor)
        } catch (e: Exception) {
            ComboLog.e("get resource error", e)
        }
    }

    override fun setEnvironment(env: Int) {
    }

    /**
     * 设置延迟深链信息
     *  <p>
     *  仅保存非空的 json 对象，否则清空
     *  @param deeplinkData 延迟深链数据(json)
     */
    override fun setDeferredDeeplink(deeplinkData: String?) {
        if (deeplinkData.isNullOrEmpty()) {
            RennoTroModule.deeplinkData = ""
        } else {
            try {
                // Text that is not a JSON object throws here and is handled by the catch; "{}"
                // parses but has length 0, so it is stored as "".
                val json = JSONObject(deeplinkData)
                if (json.length() > 0) {
                    RennoTroModule.deeplinkData = deeplinkData
                } else {
                    RennoTroModule.deeplinkData = ""
                }
                H5LogProxy.recordEvent(
                    mapOf(
                        "module" to "rennotro",
                        "function" to "setDeferredDeeplink",
                        "msg" to "setDeferredDeeplink success, params is ${RennoTroModule.deeplinkData}"
                    )
                )
            } catch (exp: Exception) {
                RennoTroModule.deeplinkData = ""
                H5LogProxy.recordEvent(
                    mapOf(
                        "module" to "rennotro",
                        "function" to "setDeferredDeeplink",
                        "msg" to "setDeferredDeeplink failed, params is ${deeplinkData}, exception is ${exp.message}"
                    )
                )
            }
        }
    }

    /**
     * 获取延迟深连数据(json)
     * 没有数据时返回 {}
     */
    override fun getDeferredDeeplink(): String {
        // Callers get "{}" in both the cleared case and the case where an empty object was stored.
        if (deeplinkData.isEmpty()) {
            return "{}"
        }

        return deeplinkData
    }

    /**
     * 清除深连数据
     */
    override fun clearDeferredDeeplink() {
        deeplinkData = ""
    }

    override fun onGameInitStart() {
    }

    override fun onGameInitSuccess() {
    }

    override fun onGameEnter(userId: String, region: String) {
    }

    override fun onGameExit() {
    }

    override fun onGameReconnection() {
    }

    override fun setLanguage(lang: String) {
    }

    /**
     * Returns true only if the parameter is present, even when it holds no pairs. For example, the
     * decoded value "a=1&b&" yields {"a":"1","b":""}. The trailing empty piece is dropped, later
     * duplicate keys overwrite earlier ones, and "x=1=2" keeps only "1".
     */
    private fun parseDeferredDeeplink(uri: Uri): Boolean {
        try {
            val paramsStr = uri.getQueryParameter(DEFERRED_DEEPLINK_KEY)
            if (paramsStr != null) {
                val arr = paramsStr.split("&")
                val arrData = arr.dropLastWhile { it.isEmpty() }
                val jsonData = JSONObject()
                // map is used only for its put side effect; its result is discarded.
                arrData.map {
                    val keyValueArr = it.split("=")
                    val key = keyValueArr.first()
                    val value = keyValueArr.getOrNull(1) ?: ""
                    jsonData.put(key, value)
                }
                deeplinkData = jsonData.toString()
                return true
            } else {
                deeplinkData = ""
                return false
            }
        } catch (e: Exception) {
            // getQueryParameter throws on an opaque uri such as "mailto:x". In that case the
            // launch stores no deeplink and sends no notice.
            deeplinkData = ""
            H5LogProxy.recordEvent(
                mapOf(
                    "module" to "rennotro",
                    "function" to "parseDeferredDeeplink",
                    "msg" to "url is $uri"
                )
            )
            return false
        }
    }

    private fun sendNotice() {
        // An empty parsed object is sent as "{}" because the value goes through
        // getDeferredDeeplink.
        InvokeNotify.notify(DEFERRED_DEEPLINK_KEY, getDeferredDeeplink())
    }

    @ComboDispatcher(dispatchPath = "rennotro", moduleName = "rennotro")
    object Dispatcher : IComboDispatcher {
        override fun invoke(
            functionName: String,
            paramsJson: String?,
            callbackId: Int,
        ) {
            // A null or malformed paramsJson becomes an empty object rather than throwing.
            val params: JSONObject = try {
                JSONObject(paramsJson ?: "")
            } catch (e: Exception) {
                JSONObject()
            }

            when (functionName) {
                else -> {
                    // Only non-negative callback ids receive the -10 error callback; negative ids
                    // get no reply.
                    if (callbackId >= 0) {
                        DefaultInvokeCallback(
                            callbackId,
                            "",
                            ""
                        ).callback(
                            -10,
                            "no such method: $functionName found in combo."
                        )
                    }
                }
            }
        }

        override fun invokeReturn(functionName: String, paramsJson: String?): String {
            val params = try {
                JSONObject(paramsJson ?: "")
            } catch (e: Exception) {
                JSONObject()
            }

            // Every name reaches else, returning a JSON string whose ret is the string "-10" and
            // whose msg names the Dispatcher class.
            val result = when (functionName) {
                else -> {
                    "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${Dispatcher::class.java.name}\"}"
                }
            }

            return result
        }
    }
}
