package com.torvinor.support.base.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * A named preferences table of the SDK (one file per name), e.g. the operation cache that keeps
 * which one-time prompts were already shown.
 */
class SPUtils private constructor(private val preferences: SharedPreferences) {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun put(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context, name: String): SPUtils =
            SPUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
