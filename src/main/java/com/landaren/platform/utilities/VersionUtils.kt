/*
 * Checks whether a Unity version string such as 2019.4.11f1 is 2019.4 or later, using the year and
 * the leading digits of the second dot-separated part.
 */
package com.landaren.platform.utilities

object VersionUtils {
    /**
     * 返回 unity 版本号是否有 2019.4 或以上
     */
    fun checkUnityVersion20194(unityVersion: String): Boolean =
        try {
            val parts = unityVersion.split(".", limit = 3)
            val year = parts.getOrNull(0)?.toIntOrNull() ?: return false
            // 2019.1.14f1 -> 1 ; 2019.4.11f1 ; 2019.2f1 -> 2 ; 2019.4.11f1 -> 4
            val major = parts.getOrNull(1)?.let { part ->
                part.indexOfFirst { !it.isDigit() }
                    .let { index -> if (index == -1) part else part.substring(0, index) }
            }?.toIntOrNull() ?: 0
            // A missing or non-numeric second part counts as 0, so "2019" gives false while "2020"
            // gives true.
            year > 2019 || (year == 2019 && major >= 4)
        } catch (e: Exception) {
            false
        }
}
