/*
 * Holds a message, a count and a type per item, and isFreeTime reports whether type equals 2.
 */
package com.landaren.zennorio.bean

import androidx.annotation.Keep

@Keep
data class ActiveDoneItem(
    val msg: String,
    val num: Int,
    val type: Int,// 2 时长
) {
    fun isFreeTime(): Boolean {
        return type == 2
    }
}
