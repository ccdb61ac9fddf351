package com.landaren.platform.account.sdk.config

import android.content.Context
import com.google.gson.Gson
import com.landaren.platform.account.sdk.PorteEnv
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.entity.SwitchConfig

/**
 * The login switches (which login ways, appeal, find password) fetched from the passport, kept
 * per environment so the last known switches hold across starts.
 */
object LoginConfigUtils {
    private const val PREFS = "porte_login_config"
    private var env: PorteEnv = PorteEnv.PRODUCT
    private var cached: SwitchConfig? = null
    private val gson = Gson()

    fun setEnv(env: PorteEnv) {
        this.env = env
        cached = null
    }

    private fun prefs() =
        PorteInfo.applicationContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun saveOrUpdate(config: SwitchConfig?) {
        cached = config
        prefs()?.edit()?.putString(env.name, config?.let { gson.toJson(it) })?.apply()
    }

    /** The last switches fetched, or null before any were. */
    fun obtain(): SwitchConfig? {
        cached?.let { return it }
        val text = prefs()?.getString(env.name, null) ?: return null
        cached = try {
            gson.fromJson(text, SwitchConfig::class.java)
        } catch (e: Exception) {
            null
        }
        return cached
    }
}
