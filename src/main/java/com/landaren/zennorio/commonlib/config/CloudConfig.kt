/*
 * Decides which app features are hidden ("shielded") for the running app version, using a
 * feature-key map held in shieldConfigs. pullConfig first fills that map from the JSON cached in
 * shared preferences, then fetches fresh JSON asynchronously, replaces the map and caches the body
 * when it holds a config. Failures send a report event that also reloads the cache.
 * isFeatureShielded and its wrappers read the map, so their answers depend on which load last ran.
 */
package com.landaren.zennorio.commonlib.config

import account.KibanaManager
import account.AccountSession
import app.base.SessionHolder
import app.zennorio.config.ZennoRioConfig
import app.log.SoraLog
import app.util.putString
import app.context.RuntimeConfigManager
import app.appcontext.AppInfo2
import app.util.remove
import android.content.Context
import android.net.Uri
import android.os.Build
import com.google.gson.reflect.TypeToken
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.commonlib.utils.ApiUtils
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.getAppVersionName
import com.landaren.zennorio.commonlib.utils.gson
import com.landaren.zennorio.commonlib.utils.isPreviewEnv
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object CloudConfig {

    const val MIHOYO_CHANNEL = "mihoyo"
    const val WELINK_CHANNEL = "welink"
    const val FUNCTION_SHIELD_KEY = "key_function_shield"
    const val TYPE_1 = 1
    const val TYPE_2 = 2
    const val TYPE_3 = 3
    const val TYPE_4 = 4
    const val TYPE_5 = 5
    const val TYPE_6 = 6
    const val TYPE_7 = 7
    const val TYPE_8 = 8
    const val TYPE_9 = 9
    const val TYPE_10 = 10
    /**
     * Feature key to the version names in which it is shielded; empty until loadLocalConfig or a
     * successful pull assigns it, so lookups before then find nothing.
     */
    var shieldConfigs: Map<String, FunctionShieldValue> = mutableMapOf()

    fun isEnabled(): Boolean {
        return false
    }

    fun isFeatureShielded(context: Context, key: String): Boolean {
        // Keys in the runtime config shield a feature for every version, before the map is
        // consulted.
        if (RuntimeConfigManager.getConfig().functionShieldKeys.contains(key)) {
            return true
        }
        val shieldValue = shieldConfigs[key]
        // Example: versions ["1.2.0"] and app version "1.2.0" gives true; a key missing from the
        // map gives false.
        return shieldValue?.versions?.contains(context.getAppVersionName()) ?: false
    }

    fun isChargeShielded(context: Context): Boolean {
        return isFeatureShielded(context, "cg.key_function_charge")
                || isFeatureShielded(context, "cg.key_function_play_card")
    }

    //是否隐藏分区功能
    fun isDividingAreaShielded(context: Context): Boolean {
        var isShield = isFeatureShielded(context, "cg.key_function_dividing_area")
        if (!isShield) {
            // Outside oversea builds the feature is always hidden, so it shows only on oversea
            // builds whose key is not shielded.
            isShield = !ZennoRioConfig.isOversea
        }
        return isShield
    }

    fun getPatchDir(context: Context): File {
        // The subdirectory name is fixed, not taken from the installed app version.
        val dir = File(context.filesDir, "patch" + File.separator + "4.7.0")
        if (!dir.exists()) {
            // The mkdirs result is not checked, so the returned directory may still not exist.
            dir.mkdirs()
        }
        return dir
    }

    fun getFeedbackUrl(): String {
        // Environment 6 selects a different key; the runtime feedback value is passed as the
        // second argument.
        val feedbackUrl = Box.getDecodedString(
            if (RuntimeConfigManager.getConfig().appEnv.env == 6) {
                "feedback_url_exam"
            } else {
                "feedback_url"
            },
            RuntimeConfigManager.getConfig().appEnv.feedback
        )
        return try {
            val uri = Uri.parse(feedbackUrl)
            val builder = uri.buildUpon()
            builder.appendQueryParameter("device_model", "${Build.BRAND}+${Build.MODEL}")
            builder.appendQueryParameter("aid", AccountSession.loadUserId())
            // Game uid and region are added only on oversea builds, with a uid other than "0" and
            // a non-empty session value.
            if (ZennoRioConfig.isOversea && AccountSession.uid != "0") {
                val sessionHolder = SessionHolder
                if (sessionHolder.getCurrentValue().isNotEmpty()) {
                    builder.appendQueryParameter("game_uid", AccountSession.uid)
                    builder.appendQueryParameter("game_region", sessionHolder.getCurrentValue())
                }
            }
            // This return leaves the function directly; the try expression only yields a value in
            // the catch branch.
            return builder.toString()
        } catch (e: Exception) {
            // If parsing or building fails, the unmodified URL is used.
            feedbackUrl
        }
    }

    fun getConfigUrl(): String {
        val baseUrl = ApiUtils.getServerUrl(ApiUtils.HOST_TYPE.API_CDN)
        var path = "/gamer/api/getFunctionShieldNew?cg_game_biz=hkrpg_cn&client_type=2"

        // Preview environments add is_prev=true to the same query.
        if (isPreviewEnv()) {
            path += "&is_prev=true"
        }
        return baseUrl + path
    }

    private fun reportFailure() {
        // Reloading also resets shieldConfigs from the cache, undoing nothing but discarding any
        // unsaved state.
        val localConfig = loadLocalConfig()
        KibanaManager.getInstance().send(
            mapOf(
                "module_name" to "FunctionShield",
                "action" to "failure",
                "url" to getConfigUrl(),
                "local_config" to localConfig
            )
        )
    }

    fun clearLocalConfig() {
        // After removal, the next loadLocalConfig falls back to the default map.
        SPUtils.getDefaultSP().remove(FUNCTION_SHIELD_KEY)
    }

    // Returns the cached config, or a description of the parse failure.
    private fun loadLocalConfig(): String? {
        val localConfig = SPUtils.getDefaultSP().getString(FUNCTION_SHIELD_KEY, "")
        if (localConfig.isNullOrEmpty()) {
            SoraLog.debug("use default config")
            // Default: only the share feature is shielded, and only for the current version name.
            shieldConfigs = mapOf("cg.key_function_share" to FunctionShieldValue(listOf(AppInfo2.getVersionName())))
        } else {
            try {
                SoraLog.debug("use local config $localConfig")
                shieldConfigs =
                    gson.fromJson<BaseEntity<FunctionShieldBean>>(
                        localConfig,
                        object : TypeToken<BaseEntity<FunctionShieldBean>>() {}.type
                    )?.data?.config
                    ?: shieldConfigs
            } catch (e: Exception) {
                SoraLog.debug("use local config fail, exception = ${e.message}")
                // On a parse error shieldConfigs is left unchanged and this description becomes
                // the reported local config.
                return "use local config fail, exception = ${e.message}, localConfig = $localConfig"
            }
        }
        return localConfig
    }

    fun pullConfig(context: Context) {
        // Applies the cached config first so lookups have values while the request is in flight.
        loadLocalConfig()
        val request = Request.Builder()
            .url(getConfigUrl())
            .build()
        KibanaManager.getInstance().send(
            mapOf(
                "module_name" to "FunctionShield",
                "action" to "requestStart",
                "url" to getConfigUrl()
            )
        )
        // The callbacks run on an OkHttp background thread, so shieldConfigs is reassigned off the
        // calling thread.
        OkHttpClient()
            .newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    SoraLog.debug("pullFunctionShieldConfig fail")
                    reportFailure()
                }

                override fun onResponse(call: Call, response: Response?) {
                    if (response != null && response.isSuccessful()) {
                        try {
                            val responseText = response.body()?.string()
                            if (responseText != null) {
                                SoraLog.debug("getFunctionShield response $responseText")
                                // The body is cached only after it parses to a config. An
                                // unparsable body is not cached and ends in the failure report below.
                                val entity = gson.fromJson<BaseEntity<FunctionShieldBean>>(
                                    responseText,
                                    object : TypeToken<BaseEntity<FunctionShieldBean>>() {}.type
                                )
                                shieldConfigs = entity?.data?.config
                                    ?: shieldConfigs
                                if (entity?.data?.config != null) {
                                    SPUtils.getDefaultSP()
                                        .putString(FUNCTION_SHIELD_KEY, responseText)
                                }
                                KibanaManager.getInstance().send(
                                    mapOf(
                                        "module_name" to "FunctionShield",
                                        "action" to "success",
                                        "url" to getConfigUrl(),
                                        "response" to responseText
                                    )
                                )

                                // Early return marks success; a JSON body without a config still
                                // counts as success here.
                                return
                            }
                        } catch (e: Exception) {
                        }
                        // Reached when the body is null or any exception was swallowed above.
                        SoraLog.debug("pullFunctionShieldConfig fail, response null")
                        reportFailure()
                    } else {
                        // Closes the unsuccessful response; the success path closes it by reading
                        // the body with string().
                        response?.close()
                        reportFailure()
                        SoraLog.debug("pullFunctionShieldConfig fail, response null")
                    }
                }
            })
    }
}
