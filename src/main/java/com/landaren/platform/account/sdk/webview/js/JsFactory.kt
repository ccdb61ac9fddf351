/*
 * Registry that maps JS call types to bridge instances. It holds a fixed global table and a table
 * filled at runtime through register and remove. create picks a bridge using the type field of a
 * JSON message.
 */
package com.landaren.platform.account.sdk.webview.js

import android.text.TextUtils
import com.landaren.platform.account.sdk.utils.PorteLogUtils
import org.json.JSONObject

internal object JsFactory {
    /**
     * 动态注册的js桥
     */
    val cacheBridge = mutableMapOf<String, BaseBridge>()


    /**
     * 全局注册的固定桥  比如httpRequestHeaders
     */
    val globalBridge = mutableMapOf<String, BaseBridge>()

    init {
        globalBridge["getHTTPRequestHeaders"] = GetHttpHeaderBridge()
    }

    /**
     * 获取桥
     * [funcName] 调用的函数名
     */
    fun get(funcName: String): BaseBridge? {
        // Looks only in the runtime table, so global bridges are not found here.
        return cacheBridge[funcName]
    }

    /**
     * 注册桥
     */
    fun register(funcName: String, bridge: BaseBridge) {
        cacheBridge[funcName] = bridge
    }

    /**
     * 移除桥
     */
    fun remove(funcName: String) {
        cacheBridge.remove(funcName)
    }

    /**
     * 根据本次传过来的json中的type 获取对应的桥对象
     */
    fun create(method: String?): BaseBridge? {
        if (TextUtils.isEmpty(method)) return null
        try {
            // For example, {"type":"getHTTPRequestHeaders"} returns the shared
            // GetHttpHeaderBridge. A name in both tables resolves to the global one, and invalid
            // JSON is reported and yields null.
            val data = JSONObject(method)
            val type = data.optString("type")
            if (globalBridge.containsKey(type)) {
                return globalBridge[type]
            } else if (cacheBridge.containsKey(type)) {
                return cacheBridge[type]
            }
        } catch (e: Exception) {
            PorteLogUtils.reportError(e.message)
        }
        return null
    }
}
