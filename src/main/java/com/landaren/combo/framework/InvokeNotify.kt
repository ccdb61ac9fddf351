/*
 * Sends a named event to the Unity side through the transfer bridge as an OnNotificationCallback
 * message. Payloads given as pairs or as a map are first serialized into a JSON object string, and
 * that string is then wrapped with the event name in an outer JSON object.
 */
package com.landaren.combo.framework

import com.landaRen.support.utils.LogUtils
import com.landaren.combo.bridge.TransferBridgeFactory
import org.json.JSONObject

object InvokeNotify {

    fun notify(notifyEventName: String, singleProperty: String) {
        notifyInternal(notifyEventName, singleProperty)
    }

    fun notify(notifyEventName: String, data: Map<String, Any?>) {
        notify(
                notifyEventName,
                *data.map { it.key to it.value }.toTypedArray()
        )
    }

    fun notify(notifyEventName: String, vararg data: Pair<String, Any?>) {
        JSONObject().apply {
            data.forEach {
                // putOpt skips any pair whose value is null, so null entries vanish from the
                // payload.
                putOpt(it.first, it.second)
            }
        }.let {
            notifyInternal(notifyEventName, it.toString())
        }
    }

    private fun notifyInternal(notifyEventName: String, param: String) {
        JSONObject().apply {
            putOpt("event", notifyEventName)
            // param is stored as a string, so a structured payload arrives double-encoded, e.g.
            // {"event":"e","param":"{\"a\":1}"}.
            putOpt("param", param)
        }.let { obj ->
            LogUtils.d("combo_invoke send OnNotificationCallback callback to Unity: $notifyEventName [$param]")
            TransferBridgeFactory.loadITransferBridge().sendMessage(
                    "MiHoYoSDK",
                    "OnNotificationCallback",
                    obj.toString()
            )
        }
    }
}
