/*
 * Builds a new map each time apmInfo is read, holding the SDK version and the given plugin's
 * version, name and id under the companion keys. BaseEvent places this map under its APMInfo key.
 */
package com.landaren.astrolabe.core.event

import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.core.plugin.IPlugin

class APMInfo(
    private val plugin: IPlugin,
) {
    val apmInfo: Map<String, Any>
        get() = mapOf(
            KEY_SDK_VERSION to Astrolabe.sdkVersion,
            KEY_PLUGIN_VERSION to plugin.getVERSION(),
            KEY_PLUGIN_NAME to plugin.getNAME(),
            KEY_PLUGIN_ID to plugin.getID()
        )

    companion object {
        const val KEY_SDK_VERSION = "SDKVersion"
        const val KEY_PLUGIN_VERSION = "PluginVersion"
        const val KEY_PLUGIN_NAME = "PluginName"
        const val KEY_PLUGIN_ID = "PluginId"
        const val KEY_PLUGINS_INFO = "PluginsInfo"
    }
}
