package com.torvinor.support.base.utils

import android.content.Context
import android.content.SharedPreferences

/** One named preference file of the application, read and written by key. */
class SPUtils private constructor(private val sp: SharedPreferences) {

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun put(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    companion object {
        /** The preference file [name] of [context]'s application. */
        @JvmStatic
        fun getInstance(context: Context, name: String): SPUtils =
            SPUtils(context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
