/*
 * Parsing and lookup helpers that fall back to a default instead of throwing: string to boolean or
 * int, JSON text to a flat map, and the SDK version string from application meta-data.
 */
package com.torvinor.framework.utils

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.torvinor.framework.base.SDKConfig
import org.json.JSONException
import org.json.JSONObject

object FrameworkTools {

    fun stringToBoolSafely(s: String?, defaultV: Boolean): Boolean {
        if (TextUtils.isEmpty(s)) {
            return defaultV
        }
        var result = defaultV
        try {
            // parseBoolean never throws and returns true only for "true" in any letter case. A
            // non-empty string such as "yes" therefore gives false, even when defaultV is true.
            result = java.lang.Boolean.parseBoolean(s!!)
        } catch (e: Exception) {
            ComboLog.w("string to bool error", e)
        }

        return result
    }

    fun stringToIntSafely(s: String?, defaultV: Int): Int {
        if (TextUtils.isEmpty(s)) {
            return defaultV
        }
        var result = defaultV
        try {
            // toInt rejects spaces and out-of-range values, so " 5" or "3000000000" yield
            // defaultV.
            result = s!!.toInt()
        } catch (e: Exception) {
            ComboLog.w("string to int error", e)
        }

        return result
    }

    fun jsonToMapSafety(s: String?): Map<String, Any> {
        val result = HashMap<String, Any>()
        try {
            val json = JSONObject(s ?: return result)
            json.keys().forEach {
                // opt copies values without converting them: nested values stay JSONObject or
                // JSONArray, and JSON null stays JSONObject.NULL. Null or malformed input yields
                // an empty map.
                result[it] = json.opt(it)
            }
        }catch (e:JSONException){
            ComboLog.w("jsonToMapSafety error!",e)
        }
        return result
    }
    /**
     * The default context is read from SDKConfig on each call that omits it. A missing meta-data
     * bundle, key or string value yields defaultVersion, as does NameNotFoundException.
     */
    fun getSdkVersion(context: Context = SDKConfig.getInstance().activity, defaultVersion: String = "1.0.0"): String {
        var versionName = defaultVersion
        try {
            val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            versionName = appInfo.metaData?.getString("COMBO_SDK_VERSION", defaultVersion) ?: defaultVersion
        } catch (ignore: PackageManager.NameNotFoundException) {

        }
        return versionName
    }

    private fun getMapIntValueSafety(map: Map<String, Any?>?, key: String): Int {
        return map?.get(key)?.toString()?.toInt() ?: 0
    }
}
