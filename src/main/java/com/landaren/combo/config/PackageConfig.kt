/*
 * Reads the bundled asset sdk/package_config.json into a JSONObject on first use and hands out
 * per-module sections of it. Each module accessor calls getModuleConfig with its companion key and
 * falls back to a new empty JSONObject, so callers never receive null.
 */
package com.landaren.combo.config

import android.content.Context
import org.json.JSONObject

class PackageConfig(context: Context) {

    /**
     * Asset I/O is deferred until the first access. A missing asset or malformed JSON throws from
     * that access, and the default synchronized lazy retries the read on the next one.
     */
    private val packageConfig: JSONObject by lazy {
        val assets = context.assets
        assets.open(PACKAGE_CONFIG_NAME).bufferedReader().use {
            JSONObject(it.readText())
        }
    }

    fun packageConfig(): JSONObject = packageConfig

    /**
     * A value under the key that is not a JSONObject, such as a string, also yields the empty
     * object.
     */
    fun accountConfig(): JSONObject =
        getModuleConfig<JSONObject>(packageConfig, ACCOUNT_MODULE) ?: JSONObject()

    fun googleGameServiceConfig(): JSONObject = getModuleConfig<JSONObject>(
        packageConfig, GOOGLE_GAME_SERVICE_MODULE
    ) ?: JSONObject()

    fun hotFixConfig(): JSONObject = getModuleConfig<JSONObject>(packageConfig, HOTFIX) ?: JSONObject()

    fun rennotroConfig(): JSONObject = getModuleConfig<JSONObject>(packageConfig, RENNOTRO) ?: JSONObject()

    fun noticeConfig(): JSONObject = getModuleConfig<JSONObject>(packageConfig, NOTICE_MODULE) ?: JSONObject()

    fun webViewConfig(): JSONObject = getModuleConfig<JSONObject>(packageConfig, WEBVIEW) ?: JSONObject()


    companion object {
        const val PACKAGE_CONFIG_NAME = "sdk/package_config.json"
        const val ACCOUNT_MODULE = "account-mdk-cn"
        const val GOOGLE_GAME_SERVICE_MODULE = "game-service"
        const val HOTFIX = "combo-hotfix"
        const val WEBVIEW = "webview"
        const val RENNOTRO = "rennotro"
        const val NOTICE_MODULE = "NoticeModule"
    }
}
