/*
 * Gson-mapped screen size and the safe rectangle inside it. The constructor defaults every field
 * to zero, and the values can be turned into a map.
 */
package com.torvinor.framework.module.launch

import com.google.gson.annotations.SerializedName

data class SafeArea(
        @SerializedName("x")
        val x: Int = 0,
        @SerializedName("y")
        val y: Int = 0,
        @SerializedName("safe_width")
        val safeWidth: Int = 0,
        @SerializedName("safe_height")
        val safeHeight: Int = 0,
        @SerializedName("screen_width")
        val screenWidth: Int = 0,
        @SerializedName("screen_height")
        val screenHeight: Int = 0
    ) {
    /**
     * Keys repeat the JSON names, so safeWidth=1080 appears as "safe_width" to 1080.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            "x" to x,
            "y" to y,
            "safe_width" to safeWidth,
            "safe_height" to safeHeight,
            "screen_width" to screenWidth,
            "screen_height" to screenHeight,
        )
    }
}
