/*
 * Parses a raw JSON string once at construction and exposes typed lookups over it; invalid JSON
 * makes the constructor throw. Top-level keys are read through load, and keys under the nested
 * "ext" object are read through extensionValue. The consent, device-limit and Vietnam readers fall
 * back to defaults instead of propagating read errors.
 */
package com.landaren.combo.config

import com.landaren.platform.utilities.JsonHelper
import org.json.JSONObject

/**
 * 运行配置
 *
 * @property configString 获取到的原始字符串
 */
public data class RuntimeConfig(
    private val configString: String
) {
    private val runtimeJson = JSONObject(configString)
    /**
     * A missing or non-object "ext" becomes an empty object, so extensionValue never has to
     * null-check.
     */
    private val extensionJson = runtimeJson.optJSONObject("ext") ?: JSONObject()

    /**
     * 获取默认是否跳过同意协议
     */
    fun defaultConsentConfig(): Boolean {
        return try {
            val data = runtimeJson.optJSONObject("consent")
            data?.optBoolean("skip_consent") ?: false
        } catch (e: Throwable){
            false
        }
    }

    /**
     * 获取设备限制配置
     */
    fun deviceLimitConfig(): DeviceLimitConfig? {
        return try {
            val data = runtimeJson.optJSONObject("device_limit")
            val enableVal = data?.optBoolean("enable") ?: false
            val enableEnvs = data?.optString("enable_envs")
            val enableEnvsList = JsonHelper.toList(enableEnvs, String::class.java)
            DeviceLimitConfig(enableVal, enableEnvsList)
        } catch (e: Exception) {
            // Any exception while reading or converting enable_envs yields null rather than a
            // config with defaults.
            null
        }
    }

    fun extensionValue(key: String): String? = (extensionJson.optString(key)).let {
        if (it == "") {
            null
        } else {
            it
        }
    }

    /**
     * 获得需要支持的游戏
     *
     * @return 返回游戏CODE
     */
    fun game(): String = load("game")!!

    /**
     * optString yields "" for an absent key, so absent and empty values both map to null. For
     * example, {"game":""} and {} both give null here, which makes game() throw.
     */
    fun load(key: String): String? = (runtimeJson.optString(key)).let {
        if (it == "") {
            null
        } else {
            it
        }
    }

    /**
     * 获取越南运行时配置
     *
     * @return [VietnamRuntimeConfig]
     */
    fun vietnamRunTimeConfig(): VietnamRuntimeConfig {
        return try {
            val data = runtimeJson.optJSONObject("vietnam-configuration")
            val logo18 = data?.optBoolean("enable_logo_18") ?: false
            val loginSkinChange = data?.optBoolean("enable_login_skin_change") ?: false
            VietnamRuntimeConfig(
                enableLogo18 = logo18,
                enableLoginSkinChange = loginSkinChange
            )
        } catch (e: Exception) {
            VietnamRuntimeConfig(
                enableLogo18 = false,
                enableLoginSkinChange = false
            )
        }
    }

}
