/*
 * Decides from remote config whether an H5 log event is dropped. It matches the event's module,
 * and then its field values, against per-module lists of values.
 */
package com.landaren.combo.trace

import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

object H5LogReportFilterConfig {
    const val CONFIG_VALUE = "h5log_filter_config"
    const val MODULE_KEY_WORD = "module"

    // Hotfix redirect hook, assigned by the patch runtime.
    @JvmField
    var m__m: RuntimeDirector? = null

    fun needFilter(reportDataMap: Map<String, Any?>): Boolean {
        if (m__m?.isRedirect(0) == true) {
            return m__m?.invocationDispatch(
                0,
                this, arrayOf(reportDataMap)
            ) as Boolean
        }
        // The config maps a module name to field names and the values that are filtered out.
        val config = ConfigCenter.prodConfig().config
        val configValue = config[CONFIG_VALUE]
        if (configValue == null) {
            return false
        }
        val moduleValue = reportDataMap[MODULE_KEY_WORD] as? String ?: return false
        return try {
            val jsonObject = JSONObject("$configValue")
            // A module with no entry means no filtering.
            val configMap = jsonObject.optJSONObject("$moduleValue") ?: return false

            val configFilterRuleMap = GsonUtils.toMaps(configMap.toString())

            // Example: with config {"pay":{"type":["debug"]}}, an event with module "pay" and type
            // "debug" is filtered. Type "info", or a type that is not a String, is kept. One
            // matching field is enough.
            for ((key, values) in configFilterRuleMap as Map<String, List<String>>) {

                val value = reportDataMap[key] as? String ?: continue
                if (values.contains(value)) {
                    return true
                }
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
