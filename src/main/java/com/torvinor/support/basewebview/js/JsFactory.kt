/*
 * Maps a message's type field to a handler. Built-in handlers in globalBridge are shared instances
 * returned as they are. Handlers added with register are cloned on each lookup, so each call gets
 * its own copy. A built-in name wins over a registered one with the same name.
 */
package com.torvinor.support.basewebview.js

import android.text.TextUtils
import com.landaRen.support.utils.LogUtils
import org.json.JSONObject

object JsFactory {

    private val globalBridge: MutableMap<String, BaseBridge>
    private val cacheBridge: MutableMap<String, BaseBridge>

    init {
        globalBridge = LinkedHashMap<String, BaseBridge>().apply {
            put("getHTTPRequestHeaders", GetHttpHeaderBridge())
            put("getGameVolume", GetVolumeBridge())
            put("getAudioEffectsVolume", GetAudioEffectsVolumeBridge())
            put("getVoiceVolume", GetVoiceVolumeBridge())
            put("getBGMVolume", GetBgmVolumeBridge())
            put("onMenuSharePlatforms", GetShareChannelBridge())
            put("getMemory", GetMemoryBridge())
        }
        cacheBridge = LinkedHashMap()
    }

    fun create(msg: String?): BaseBridge? {
        // Empty input, unparsable JSON, a missing type (optString gives "") or an unknown type all
        // give null.
        if (TextUtils.isEmpty(msg)) return null
        try {
            val json = JSONObject(msg)
            val type = json.optString("type")
            return when {
                // This check comes first, so registering a built-in name does not change what is
                // returned.
                globalBridge.containsKey(type) -> globalBridge[type]
                cacheBridge.containsKey(type) -> cacheBridge[type]?.clone()
                else -> null
            }
        } catch (e: Exception) {
            LogUtils.e("Js bridge error , msg is $msg,error is $e")
        }
        return null
    }

    /**
     * Registering a name again replaces the earlier bridge.
     */
    fun register(name: String, bridge: BaseBridge) {
        cacheBridge[name] = bridge
    }

    fun remove(name: String) {
        cacheBridge.remove(name)
    }
}
