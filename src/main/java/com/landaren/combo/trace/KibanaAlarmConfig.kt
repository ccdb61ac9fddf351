/*
 * Decides whether a failed network request should be reported. It uses a remote config with an on
 * switch, a list of URL path fragments to skip and a list of status codes to skip.
 */
package com.landaren.combo.trace

import android.text.TextUtils
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.utils.JSONHelper
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

object KibanaAlarmConfig {

    // Hotfix redirect hook, assigned by the patch runtime.
    @JvmField
    var m__m: RuntimeDirector? = null

    fun needReport(errorCode: Int?, urlCanonicalPath: String?): Boolean {
        if (m__m?.isRedirect(0) == true) {
            return m__m?.invocationDispatch(
                0,
                this, arrayOf(errorCode, urlCanonicalPath)
            ) as Boolean
        }
        // Without the config key, nothing is reported at all.
        if (!ConfigCenter.prodConfig().config.containsKey(CONFIG_VALUE)) {
            return false
        }

        if (TextUtils.isEmpty(urlCanonicalPath)) {
            return false
        }
        try {
            val configValue = ConfigCenter.prodConfig().config[CONFIG_VALUE]
            val configMapObject = JSONObject(JSONHelper.toJSONString(configValue ?: ""))
            // Only an enable value of exactly 1 turns reporting on. A missing value reads as -1.
            val enable = configMapObject.optInt("enable", -1)
            if (enable != 1) {
                return false
            }

            val urlPathsStr = configMapObject.optString("url_paths")
            val urlPaths = GsonUtils.toList(urlPathsStr, String::class.java)
            // Requests to any of the configured paths are never reported.
            for (path in urlPaths) {
                // Matching is by substring, so a configured "/health" also skips
                // "/api/health/check".
                if (urlCanonicalPath != null && urlCanonicalPath.contains(path)) {
                    return false
                }
            }

            val statusCodesStr = configMapObject.optString("status_codes")
            val statusCodes = GsonUtils.toList(statusCodesStr, Int::class.java)

            // Example: with status_codes [200], code 500 is reported and 200 is not. A null
            // errorCode is never in the list, so it is reported.
            return !statusCodes.contains(errorCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private const val CONFIG_VALUE = "network_report_config"
}
