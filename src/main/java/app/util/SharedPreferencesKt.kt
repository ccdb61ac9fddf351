/*
 * Adds typed read and write helpers on SharedPreferences. Each helper first checks this file's
 * private RuntimeDirector and, when isRedirect accepts "-1c08afc3" with that helper's index,
 * passes null, the receiver and the arguments to invocationDispatch. Otherwise, reads fall through
 * to the platform getters with fixed defaults, plain writes use apply, and the Sync variants use
 * commit. The trailing functions are alternate names for the same writers.
 */
package app.util

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.landaren.hotfix.runtime.patch.RuntimeDirector

private var m__m: RuntimeDirector? = null

@JvmOverloads
fun SharedPreferences.getString(key: String, defaultValue: String = ""): String {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 3)) {
        // The dispatched result is cast to String, so a non-String result throws
        // ClassCastException. The other getters cast to their own type the same way.
        return rd.invocationDispatch("-1c08afc3", 3, null, this, key, defaultValue) as String
    }
    // A member beats an extension with the same signature, so this reaches SharedPreferences' own
    // getString. Its nullable result is turned into "" by the elvis operator, which is also how
    // getStringOrEmpty and getStringValue return "" for a missing key.
    return this.getString(key, defaultValue) ?: ""
}

fun SharedPreferences.putString(key: String, value: String) {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 0)) {
        rd.invocationDispatch("-1c08afc3", 0, null, this, key, value)
        return
    }
    // apply updates the in-memory values at once and writes to disk in the background, returning
    // nothing.
    edit().putString(key, value).apply()
}

/**
 * 同步存储。
 */
@SuppressLint("ApplySharedPref")
fun SharedPreferences.putStringSync(key: String, value: String) {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 1)) {
        rd.invocationDispatch("-1c08afc3", 1, null, this, key, value)
        return
    }
    // commit writes on the calling thread and returns whether it succeeded; that result is
    // discarded here.
    edit().putString(key, value).commit()
}

/**
 * 同步存储。
 */
@SuppressLint("ApplySharedPref")
fun SharedPreferences.putIntSync(key: String, value: Int) {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 2)) {
        rd.invocationDispatch("-1c08afc3", 2, null, this, key, value)
        return
    }
    edit().putInt(key, value).commit()
}

/**
 * When nothing is stored, getInt("count") returns -1. getFloat and getLong likewise default to -1,
 * and getBoolean defaults to false.
 */
@JvmOverloads
fun SharedPreferences.getInt(key: String, defValue: Int = -1): Int {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 6)) {
        return rd.invocationDispatch("-1c08afc3", 6, null, this, key, defValue) as Int
    }
    // This resolves to the platform member getInt rather than back to this extension, so it does
    // not recurse.
    return this.getInt(key, defValue)
}

fun SharedPreferences.putInt(key: String, value: Int) {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 5)) {
        rd.invocationDispatch("-1c08afc3", 5, null, this, key, value)
        return
    }
    edit().putInt(key, value).apply()
}

@JvmOverloads
fun SharedPreferences.getBoolean(key: String, defValue: Boolean = false): Boolean {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 15)) {
        return rd.invocationDispatch("-1c08afc3", 15, null, this, key, defValue) as Boolean
    }
    return this.getBoolean(key, defValue)
}

fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 14)) {
        rd.invocationDispatch("-1c08afc3", 14, null, this, key, value)
        return
    }
    edit().putBoolean(key, value).apply()
}

@JvmOverloads
fun SharedPreferences.getFloat(key: String, defValue: Float = -1f): Float {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 12)) {
        return rd.invocationDispatch("-1c08afc3", 12, null, this, key, defValue) as Float
    }
    return this.getFloat(key, defValue)
}

fun SharedPreferences.putFloat(key: String, value: Float) {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 11)) {
        rd.invocationDispatch("-1c08afc3", 11, null, this, key, value)
        return
    }
    edit().putFloat(key, value).apply()
}

@JvmOverloads
fun SharedPreferences.getLong(key: String, defValue: Long = -1L): Long {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 9)) {
        return rd.invocationDispatch("-1c08afc3", 9, null, this, key, defValue) as Long
    }
    return this.getLong(key, defValue)
}

fun SharedPreferences.putLong(key: String, value: Long) {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 8)) {
        rd.invocationDispatch("-1c08afc3", 8, null, this, key, value)
        return
    }
    edit().putLong(key, value).apply()
}

fun SharedPreferences.putStringSet(key: String, values: Set<String>) {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 17)) {
        rd.invocationDispatch("-1c08afc3", 17, null, this, key, values)
        return
    }
    edit().putStringSet(key, values).apply()
}

fun SharedPreferences.remove(key: String) {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 18)) {
        rd.invocationDispatch("-1c08afc3", 18, null, this, key)
        return
    }
    edit().remove(key).apply()
}

fun SharedPreferences.clear() {
    val rd = m__m
    if (rd != null && rd.isRedirect("-1c08afc3", 19)) {
        rd.invocationDispatch("-1c08afc3", 19, null, this)
        return
    }
    // This removes every key in the preferences file, not only keys written through these helpers.
    edit().clear().apply()
}

// The same operations under the names other files call them by.

fun SharedPreferences.putBoolean2(key: String, value: Boolean) = putBoolean(key, value)

/**
 * Each alias only forwards its arguments, so a redirect on the underlying writer also covers calls
 * made through the alias.
 */
fun SharedPreferences.putString2(key: String, value: String) = putString(key, value)

fun SharedPreferences.putInt2(key: String, value: Int) = putInt(key, value)

fun SharedPreferences.putLong2(key: String, value: Long) = putLong(key, value)

fun SharedPreferences.putStringSet2(key: String, values: Set<String>) = putStringSet(key, values)

fun SharedPreferences.remove2(key: String) = remove(key)

fun SharedPreferences.putBooleanValue(key: String, value: Boolean) = putBoolean(key, value)

fun SharedPreferences.getStringOrEmpty(key: String): String = getString(key, "") ?: ""

fun SharedPreferences.getStringValue(key: String): String = getString(key, "") ?: ""
