/*
 * Thin wrappers that open a private SharedPreferences file by name on each call and read, write or
 * remove a single key. The save methods and removeString use commit(), which writes before
 * returning and reports success as a Boolean. remove and clear use apply(), which queues the write
 * and returns nothing. When a key is missing, the getters fall back to -1 for Int and Long, an
 * empty string for String, and false for Boolean.
 */
package com.landaren.platform.utilities

import android.content.Context

/**
 * 操作SharePreference的工具类
 */
object PreferenceUtils {

    /**
     * 设置字符串（同步）
     */
    fun saveString(context: Context, spName: String, key: String, value: String): Boolean {
        return context
            .getSharedPreferences(spName, Context.MODE_PRIVATE)
            .edit().putString(key, value).commit()
    }

    /**
     * 设置Int值
     */
    fun saveInt(context: Context, spName: String, key: String, value: Int): Boolean {
        return context
            .getSharedPreferences(spName, Context.MODE_PRIVATE)
            .edit().putInt(key, value).commit()
    }

    /**
     * 设置布尔值
     */
    fun saveBoolean(context: Context, spName: String, key: String, value: Boolean): Boolean {
        return context
            .getSharedPreferences(spName, Context.MODE_PRIVATE)
            .edit().putBoolean(key, value).commit()
    }

    fun saveLong(context: Context, spName: String, key: String, value: Long): Boolean {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE)
            .edit()
            .putLong(key, value).commit()
    }

    fun getInt(context: Context, spName: String, key: String): Int {
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        // A stored -1 cannot be told apart from a missing key, and the same holds for getLong's -1
        // and getString's empty string.
        return sp.getInt(key, -1)
    }

    fun removeString(context: Context, spName: String, key: String): Boolean {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE)
            .edit()
            .remove(key)
            .commit()
    }

    /**
     * Unlike removeString, this returns before the file is written, and it gives no sign of
     * failure. The in-memory value is still gone right away.
     */
    fun remove(context: Context, spName: String, key: String) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE)
            .edit()
            .remove(key)
            .apply()
    }

    /**
     * 获取字符串
     */
    fun getString(context: Context, spName: String, key: String): String? {
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        return sp.getString(key, "")
    }

    /**
     * 获取布尔类型值
     */
    fun getBoolean(context: Context, spName: String, key: String): Boolean {
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        return sp.getBoolean(key, false)
    }

    fun getLong(context: Context, spName: String, key: String): Long {
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        return sp.getLong(key, -1)
    }

    /**
     * 清空所有数据
     */
    fun clear(context: Context, spName: String) {
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        // This empties every key in the named file, not only the keys written through this object,
        // and the write is queued.
        sp?.edit()?.clear()?.apply()
    }

    /**
     * 检查是否包含这个key
     */
    fun containsKey(context: Context, spName: String, key: String): Boolean {
        // Returns true even when the stored value equals a getter's fallback, so it is the way to
        // tell a stored default from a missing key.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE)
            .contains(key)
    }
}
