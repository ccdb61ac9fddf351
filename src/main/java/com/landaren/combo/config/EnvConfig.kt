/*
 * Holds one environment's SDK settings as an immutable record filled by Gson, where SerializedName
 * maps snake_case JSON keys onto the properties. For example, cp_app_id fills gameBiz. It also
 * exposes a region check and a keyed URL table.
 */
package com.landaren.combo.config

import com.google.gson.annotations.SerializedName
import java.util.concurrent.ConcurrentHashMap

data class EnvConfig(
    val env: Int,
    @SerializedName(value = "app_id") val appId: Int,
    @SerializedName(value = "app_key") val appKey: String,
    @SerializedName(value = "passport_app_id") val passportAppId: String,
    @SerializedName(value = "passport_env") val passportEnv: Int,
    val horizontal: Boolean,//横屏
    val area: String,
    @SerializedName(value = "cp_app_id") val gameBiz: String,
    @SerializedName(value = "cp_app_key") val cpAppKey: String,
    @SerializedName(value = "domain_prefix") val domainPrefix: String?,
    @SerializedName(value = "api_sdk_domain") val apiSDKDomain: String?,//sdk domain

    @SerializedName(
        value = "url",
    ) private val urls: ConcurrentHashMap<String, String>
) {
    /** isOversea() as a property, the form most callers read. */
    @get:JvmName("isOverseaProperty")
    val isOversea: Boolean get() = isOversea()

    /**
     * True only when area is exactly "os". The comparison is case-sensitive, so "OS" gives false.
     */
    fun isOversea(): Boolean {
        return area == "os"
    }

    /**
     * Lookup for keys that may be missing; an absent key gives null.
     */
    fun optUrl(key: String): String? {
        return urls[key]
    }

    /**
     * Throws NullPointerException when the key is absent, so use it only for keys the config must
     * contain.
     */
    fun url(key: String): String {
        return urls[key]!!
    }
}
