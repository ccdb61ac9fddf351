/*
 * Holds the client config map and keeps it in step with the server. init takes the "vals" map from
 * the JSON cached in preferences. pullClientConfig then requests a fresh copy and, on success,
 * replaces the map, notifies every registered callback and caches the raw response for the next
 * init. On failure, callbacks get the map still held through whenFail. Init tracking events 3 and
 * 4 are logged only when the current environment is not oversea.
 */
package com.landaren.combo.config

import android.content.Context
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.tracer.ComboTracker
import com.landaren.combo.tracer.SDKInitEvent
import java.util.concurrent.CopyOnWriteArrayList

class ComboProdConfig {
    /**
     * Renamed so the property getter does not clash on the JVM with the explicit getConfig()
     * declared below.
     */
    @get:JvmName("configProperty")
    var config: Map<String, Any?> = LinkedHashMap()
        set(value) {
            field = value
        }

    private val configReadyCallbacks: CopyOnWriteArrayList<IConfigReadyCallback> =
        CopyOnWriteArrayList()

    fun init(context: Context) {
        val json = PreferenceTools.getString(context, "combo_client_config")
        // If nothing is cached or the parsed map has no "vals" entry, the existing map is kept.
        val configJSON = GsonUtils.toMaps(json)?.get("vals") as Map<String, Any?>? ?: config
        config = configJSON
    }

    fun pullClientConfig(context: Context, gameBiz: String) {
        if (!ConfigCenter.currentConfig().isOversea) {
            ComboTracker.log(SDKInitEvent(3), "", "", "")
        }
        val client = SDKInfo.clientType
        // client types 27 and 28 are requested as type 2
        val ct = if (client == 28 || client == 27) 2 else client
        ComboNetClient.default()
            .requestWithUrlId("comboConfigCenter")
            .withRequestConfig { builder ->
                builder.sortQueries("biz_key" to gameBiz, "client_type" to ct.toString())
            }
            .enqueue(object : ComboResponseCallback<Any>() {

                override fun onSuccess(value: Any?) {
                    // A null body leaves the map unchanged and notifies no callbacks.
                    if (value == null) return
                    val res = value.toString()
                    val configJSON = GsonUtils.toMaps(res)?.get("vals") as Map<String, Any?>?
                        ?: config
                    config = configJSON

                    // Callbacks see the new map before the response is written to preferences.
                    configReadyCallbacks.forEach {
                        it.whenReady(config)
                    }

                    // The whole response is stored, so the next init parses the same "vals" map.
                    PreferenceTools.saveString(context, "combo_client_config", res)

                    if (!ConfigCenter.currentConfig().isOversea) {
                        ComboTracker.log(SDKInitEvent(4), "", "", "", hashMapOf<String, Any>("result" to "success"))
                    }
                }

                override fun onFailure(code: Int, t: Throwable) {
                    LogUtils.w("pullClientConfig error with:$code ${t.message}")
                    if (!ConfigCenter.currentConfig().isOversea) {
                        ComboTracker.log(
                            SDKInitEvent(4), "", "", "",
                            hashMapOf<String, Any>("result" to "fail", "fail_reason" to (t.message ?: ""))
                        )
                    }

                    configReadyCallbacks.forEach {
                        // Callbacks get the last good map: the cached one, or the empty default.
                        it.whenFail(config)
                    }
                }

            })
    }

    fun registerConfigReadyCallback(callback: IConfigReadyCallback) {
        // Duplicates are allowed, so a callback added twice is notified twice.
        configReadyCallbacks.add(callback)
    }

    fun unregisterConfigReadyCallback(callback: IConfigReadyCallback) {
        configReadyCallbacks.remove(callback)
    }

    fun boxConfig() {

    }

    interface IConfigReadyCallback {

        fun whenReady(config: Map<String, Any?>)

        fun whenFail(config: Map<String, Any?>)
    }

    /** The config in the getter form some callers use. */
    fun getConfig(): Map<String, Any?> = config
}
