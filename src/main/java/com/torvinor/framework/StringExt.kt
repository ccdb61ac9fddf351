/*
 * Parses a nullable string to Int, returning the default for null, empty or non-numeric input.
 */
package com.torvinor.framework

import android.text.TextUtils

fun String?.toIntSafely(defaultValue: Int = 0): Int {
    return try {
        if (TextUtils.isEmpty(this)) {
            return defaultValue
        }
        return Integer.parseInt(this!!)
    } catch (e: Exception) {
        defaultValue
    }
}
